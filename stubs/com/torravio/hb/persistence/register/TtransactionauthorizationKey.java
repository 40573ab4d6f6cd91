// Stand-in for the Torravio core's key of Ttransactionauthorization.
package com.torravio.hb.persistence.register;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TtransactionauthorizationKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String numeromensaje;

	private Integer creglaautorizacion;

	private Timestamp fhasta;

	public TtransactionauthorizationKey() {
	}

	public TtransactionauthorizationKey(String numeromensaje, Integer creglaautorizacion, Timestamp fhasta) {
		this.numeromensaje = numeromensaje;
		this.creglaautorizacion = creglaautorizacion;
		this.fhasta = fhasta;
	}

	public String getNumeromensaje() {
		return numeromensaje;
	}

	public Integer getCreglaautorizacion() {
		return creglaautorizacion;
	}
}
