// Stand-in for the Torravio core's key of TSOLICITUDCOLOCACIONES.
package com.torravio.hb.persistence.soli.loan;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TloansolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer cpersona_compania;

	private Timestamp fhasta;

	public TloansolicitudeKey() {
	}

	public TloansolicitudeKey(Long csolicitud, Integer secuencia, Integer cpersona_compania, Timestamp fhasta) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.cpersona_compania = cpersona_compania;
		this.fhasta = fhasta;
	}

	public Long getCsolicitud() {
		return csolicitud;
	}

	public Integer getSecuencia() {
		return secuencia;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
