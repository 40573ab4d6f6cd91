// Stand-in for the Torravio core's key of a natural person's loan.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TloannaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer sprestamo;

	private Timestamp fhasta;

	public TloannaturalKey() {
	}

	public TloannaturalKey(Integer cpersona, Integer sprestamo, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.sprestamo = sprestamo;
		this.fhasta = fhasta;
	}
}
