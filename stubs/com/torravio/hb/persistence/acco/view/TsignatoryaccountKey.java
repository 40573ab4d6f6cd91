// Stand-in for the Torravio core's key of TCUENTAFIRMANTES.
package com.torravio.hb.persistence.acco.view;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsignatoryaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private Integer cpersona;

	public TsignatoryaccountKey() {
	}

	public TsignatoryaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania, Integer cpersona) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.cpersona = cpersona;
	}
}
