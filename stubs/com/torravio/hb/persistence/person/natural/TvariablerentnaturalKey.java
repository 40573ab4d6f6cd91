// Stand-in for the Torravio core's key of a natural person's variable income.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TvariablerentnaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer srentavariable;

	private Timestamp fhasta;

	public TvariablerentnaturalKey() {
	}

	public TvariablerentnaturalKey(Integer cpersona, Integer srentavariable, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.srentavariable = srentavariable;
		this.fhasta = fhasta;
	}
}
