// Stand-in for the Torravio core's key of TCUENTASPERSONA.
package com.torravio.hb.persistence.acco.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TpersonaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TpersonaccountKey() {
	}

	public TpersonaccountKey(Integer cpersona, String ccuenta, Timestamp fhasta, Integer cpersona_compania) {
		this.cpersona = cpersona;
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
	}
}
