// Stand-in for the Torravio core's key of a natural person's fixed income.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TassignrentnaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer srentafija;

	private Timestamp fhasta;

	public TassignrentnaturalKey() {
	}

	public TassignrentnaturalKey(Integer cpersona, Integer srentafija, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.srentafija = srentafija;
		this.fhasta = fhasta;
	}
}
