// Stand-in for the Torravio core's key of a person's legal link with a company.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TlegallinkingpersonKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer cpersona_compania;

	private Timestamp fhasta;

	public TlegallinkingpersonKey() {
	}

	public TlegallinkingpersonKey(Integer cpersona, Integer cpersona_compania, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.cpersona_compania = cpersona_compania;
		this.fhasta = fhasta;
	}
}
