// Stand-in for the Torravio core's key of TSOLICITUDCUENTASARENOVAR.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TrescheduledsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer cpersona_compania;

	private Integer sreprogramacion;

	private Timestamp fhasta;

	public TrescheduledsolicitudeKey() {
	}

	public TrescheduledsolicitudeKey(Long csolicitud, Integer secuencia, Integer cpersona_compania,
			Integer sreprogramacion, Timestamp fhasta) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.cpersona_compania = cpersona_compania;
		this.sreprogramacion = sreprogramacion;
		this.fhasta = fhasta;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
