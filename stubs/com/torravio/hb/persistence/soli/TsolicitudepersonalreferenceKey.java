// Stand-in for the Torravio core's key of TSOLICITUDREFERENCIAPERSONAL.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudepersonalreferenceKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer sreferenciapersonal;

	private Integer cpersona;

	private Long csolicitud;
}
