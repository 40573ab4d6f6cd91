// Stand-in for the Torravio core's key of a natural person's work.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TworknaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer strabajo;

	private Timestamp fhasta;

	public TworknaturalKey() {
	}

	public TworknaturalKey(Integer cpersona, Integer strabajo, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.strabajo = strabajo;
		this.fhasta = fhasta;
	}
}
