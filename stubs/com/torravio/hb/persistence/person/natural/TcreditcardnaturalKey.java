// Stand-in for the Torravio core's key of a natural person's credit card.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TcreditcardnaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer starjeta;

	private Timestamp fhasta;

	public TcreditcardnaturalKey() {
	}

	public TcreditcardnaturalKey(Integer cpersona, Integer starjeta, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.starjeta = starjeta;
		this.fhasta = fhasta;
	}
}
