// Stand-in for the Torravio core's key of TCUENTAPARAPAGOS.
package com.torravio.hb.persistence.acco;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TaccountforpaymentKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private Integer spago;

	public TaccountforpaymentKey() {
	}

	public TaccountforpaymentKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania, Integer spago) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.spago = spago;
	}
}
