// Stand-in for the Torravio core's key of TSOLICITUDID.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudeidKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer cpersona_compania;

	public TsolicitudeidKey() {
	}

	public TsolicitudeidKey(Long csolicitud, Integer secuencia, Integer cpersona_compania) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.cpersona_compania = cpersona_compania;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
