// Stand-in for the Torravio core's key of TCUENTASRENOVACION.
package com.torravio.hb.persistence.acco;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TrenewaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private String ccuenta_renovar;

	public TrenewaccountKey() {
	}

	public TrenewaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania, String ccuenta_renovar) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.ccuenta_renovar = ccuenta_renovar;
	}
}
