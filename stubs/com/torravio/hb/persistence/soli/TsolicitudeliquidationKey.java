// Stand-in for the Torravio core's key of TSOLICITUDLIQUIDACION.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudeliquidationKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer cpersona_compania;

	private Integer sliquidacion;

	private Timestamp fhasta;

	public TsolicitudeliquidationKey() {
	}

	public TsolicitudeliquidationKey(Long csolicitud, Integer secuencia, Integer cpersona_compania, Integer sliquidacion, Timestamp fhasta) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.cpersona_compania = cpersona_compania;
		this.sliquidacion = sliquidacion;
		this.fhasta = fhasta;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}

	public Long getCsolicitud() {
		return csolicitud;
	}

	public Integer getSecuencia() {
		return secuencia;
	}

	public Integer getSliquidacion() {
		return sliquidacion;
	}
}
