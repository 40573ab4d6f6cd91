// Stand-in for the Torravio core's key of TCUENTABACKTOBACK.
package com.torravio.hb.persistence.acco.loan;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TbacktobackaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer cpersona_compania;

	private Timestamp fhasta;

	public String getCcuenta() {
		return ccuenta;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
