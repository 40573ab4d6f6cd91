// Stand-in for the Torravio core's key of TSOLICITUDOTROSACTIVOS.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudeotherassetsKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer sactivo;

	private Integer cpersona;

	private Long csolicitud;
}
