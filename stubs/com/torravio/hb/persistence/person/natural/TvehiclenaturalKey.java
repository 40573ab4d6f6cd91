// Stand-in for the Torravio core's key of a natural person's vehicle.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TvehiclenaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer svehiculo;

	private Timestamp fhasta;

	public TvehiclenaturalKey() {
	}

	public TvehiclenaturalKey(Integer cpersona, Integer svehiculo, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.svehiculo = svehiculo;
		this.fhasta = fhasta;
	}
}
