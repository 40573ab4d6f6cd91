// Stand-in for the Torravio core's key of TCUENTACOLOCACIONES.
package com.torravio.hb.persistence.acco.loan;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TloanaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TloanaccountKey() {
	}

	public TloanaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
	}
}
