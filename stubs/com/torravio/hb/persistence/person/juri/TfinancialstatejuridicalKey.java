// Stand-in for the Torravio core's key of a legal person's financial statement.
package com.torravio.hb.persistence.person.juri;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TfinancialstatejuridicalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer sestadofinanciero;

	private Timestamp fhasta;

	public TfinancialstatejuridicalKey() {
	}

	public TfinancialstatejuridicalKey(Integer cpersona, Integer sestadofinanciero, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.sestadofinanciero = sestadofinanciero;
		this.fhasta = fhasta;
	}
}
