// Stand-in for the Torravio core's key of TSOLICITUDCUOTASCATEGORIAS.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TcategoryquotasolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private Integer subcuenta;

	private String categoria;

	private String cgrupobalance;

	public TcategoryquotasolicitudeKey() {
	}

	public TcategoryquotasolicitudeKey(Integer cpersona_compania, Long csolicitud, Integer secuencia, Integer subcuenta, String categoria, String cgrupobalance) {
		this.cpersona_compania = cpersona_compania;
		this.csolicitud = csolicitud;
		this.secuencia = secuencia;
		this.subcuenta = subcuenta;
		this.categoria = categoria;
		this.cgrupobalance = cgrupobalance;
	}
}
