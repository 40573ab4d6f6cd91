// Stand-in for the Torravio core's key of TSOLICITUDTASAEFECTIVA.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TeffectivRateSolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer cpersona_compania;

	private Timestamp fhasta;

	public TeffectivRateSolicitudeKey() {
	}

	public TeffectivRateSolicitudeKey(Long csolicitud, Integer secuencia, Integer cpersona_compania, Timestamp fhasta) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.cpersona_compania = cpersona_compania;
		this.fhasta = fhasta;
	}
}
