// Stand-in for the Torravio core's key of a natural person's real estate.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TestatenaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer sbieninmueble;

	private Timestamp fhasta;

	public TestatenaturalKey() {
	}

	public TestatenaturalKey(Integer cpersona, Integer sbieninmueble, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.sbieninmueble = sbieninmueble;
		this.fhasta = fhasta;
	}
}
