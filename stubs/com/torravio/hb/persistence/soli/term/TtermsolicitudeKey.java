// Stand-in for the Torravio core's key of TSOLICITUDPLAZO.
package com.torravio.hb.persistence.soli.term;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TtermsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Timestamp fhasta;

	private Integer secuencia;

	private Integer cpersona_compania;

	public TtermsolicitudeKey() {
	}

	public TtermsolicitudeKey(Long csolicitud, Integer secuencia, Integer cpersona_compania, Timestamp fhasta) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.cpersona_compania = cpersona_compania;
		this.fhasta = fhasta;
	}

	public Long getCsolicitud() {
		return csolicitud;
	}
}
