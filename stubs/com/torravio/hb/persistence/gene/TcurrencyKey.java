// Stand-in for the Torravio core's key of TMONEDAS.
package com.torravio.hb.persistence.gene;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TcurrencyKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String cidioma;

	private String cmoneda;

	private Timestamp fhasta;

	public TcurrencyKey() {
	}

	public TcurrencyKey(String cidioma, String cmoneda, Timestamp fhasta) {
		this.cidioma = cidioma;
		this.cmoneda = cmoneda;
		this.fhasta = fhasta;
	}
}
