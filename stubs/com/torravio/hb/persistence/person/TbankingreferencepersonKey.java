// Stand-in for the Torravio core's key of a person's bank reference.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TbankingreferencepersonKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer sreferenciabancaria;

	private Timestamp fhasta;

	public TbankingreferencepersonKey() {
	}

	public TbankingreferencepersonKey(Integer cpersona, Integer sreferenciabancaria, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.sreferenciabancaria = sreferenciabancaria;
		this.fhasta = fhasta;
	}
}
