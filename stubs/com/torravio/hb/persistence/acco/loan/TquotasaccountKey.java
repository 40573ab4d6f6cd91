// Stand-in for the Torravio core's key of TCUENTACUOTAS.
package com.torravio.hb.persistence.acco.loan;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TquotasaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private Integer subcuenta;

	public Integer getSubcuenta() {
		return subcuenta;
	}
}
