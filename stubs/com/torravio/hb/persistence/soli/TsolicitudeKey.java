// Stand-in for the Torravio core's key of TSOLICITUD.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TsolicitudeKey() {
	}

	public TsolicitudeKey(Long csolicitud, Integer secuencia, Timestamp fhasta, Integer cpersona_compania) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
	}

	public Long getCsolicitud() {
		return csolicitud;
	}

	public Integer getSecuencia() {
		return secuencia;
	}
}
