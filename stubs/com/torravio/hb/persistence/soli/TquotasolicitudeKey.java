// Stand-in for the Torravio core's key of TSOLICITUDCUOTAS.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TquotasolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer subcuenta;

	private Integer cpersona_compania;

	public TquotasolicitudeKey() {
	}

	public TquotasolicitudeKey(Long csolicitud, Integer secuencia, Integer subcuenta, Integer cpersona_compania) {
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.subcuenta = subcuenta;
		this.cpersona_compania = cpersona_compania;
	}

	public Integer getSubcuenta() {
		return subcuenta;
	}
}
