// Stand-in for the Torravio core's key of TPERSONA.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TpersonKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Timestamp fhasta;

	public TpersonKey() {
	}

	public TpersonKey(Integer cpersona, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.fhasta = fhasta;
	}
}
