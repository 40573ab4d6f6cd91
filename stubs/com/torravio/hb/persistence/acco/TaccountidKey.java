// Stand-in for the Torravio core's key of TCUENTAID.
package com.torravio.hb.persistence.acco;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TaccountidKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer cpersona_compania;

	public TaccountidKey() {
	}

	public TaccountidKey(String ccuenta, Integer cpersona_compania) {
		this.ccuenta = ccuenta;
		this.cpersona_compania = cpersona_compania;
	}
}
