// Stand-in for the Torravio core's key of TCUENTAPARADESEMBOLSO.
package com.torravio.hb.persistence.acco;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TaccountfordisbursementKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private Integer sdesembolso;

	public TaccountfordisbursementKey() {
	}

	public TaccountfordisbursementKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania, Integer sdesembolso) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.sdesembolso = sdesembolso;
	}
}
