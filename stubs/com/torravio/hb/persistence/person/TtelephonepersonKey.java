// Stand-in for the Torravio core's key of a person's telephone.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TtelephonepersonKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer stelefono;

	private Timestamp fhasta;

	public TtelephonepersonKey() {
	}

	public TtelephonepersonKey(Integer cpersona, Integer stelefono, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.stelefono = stelefono;
		this.fhasta = fhasta;
	}
}
