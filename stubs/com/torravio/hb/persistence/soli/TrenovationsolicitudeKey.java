// Stand-in for the Torravio core's key of TSOLICITUDRENOVACION.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TrenovationsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta_renovar;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;

	public String getCcuenta_renovar() {
		return ccuenta_renovar;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
