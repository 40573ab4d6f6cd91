// Stand-in for the Torravio core's key of TCUENTASPERSONAID.
package com.torravio.hb.persistence.acco.person;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TpersonaccountidKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	// named so that Hibernate orders the columns as KeepAccountNumber inserts them: cpersona, cpersona_compania, ccuenta
	@Column(name = "ccuenta")
	private String cuenta;

	private Integer cpersona_compania;

	public TpersonaccountidKey() {
	}

	public TpersonaccountidKey(Integer cpersona, String ccuenta, Integer cpersona_compania) {
		this.cpersona = cpersona;
		this.cuenta = ccuenta;
		this.cpersona_compania = cpersona_compania;
	}
}
