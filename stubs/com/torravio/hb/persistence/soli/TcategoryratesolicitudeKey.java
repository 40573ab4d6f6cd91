// Stand-in for the Torravio core's key of TSOLICITUDCATEGORIASTASAS.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TcategoryratesolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private String categoria;

	private String cgrupobalance;

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}
}
