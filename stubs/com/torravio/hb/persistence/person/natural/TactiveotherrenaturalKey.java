// Stand-in for the Torravio core's key of a natural person's other asset.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TactiveotherrenaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer sactivo;

	private Timestamp fhasta;

	public TactiveotherrenaturalKey() {
	}

	public TactiveotherrenaturalKey(Integer cpersona, Integer sactivo, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.sactivo = sactivo;
		this.fhasta = fhasta;
	}
}
