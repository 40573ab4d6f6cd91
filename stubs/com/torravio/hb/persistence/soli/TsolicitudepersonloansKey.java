// Stand-in for the Torravio core's key of TSOLICITUDPERSONAPRESTAMOS.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudepersonloansKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer sprestamo;

	private Integer cpersona;

	private Long csolicitud;
}
