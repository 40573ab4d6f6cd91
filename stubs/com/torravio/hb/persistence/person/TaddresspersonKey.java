// Stand-in for the Torravio core's key of a person's address.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TaddresspersonKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer numerodireccion;

	private Timestamp fhasta;

	public TaddresspersonKey() {
	}

	public TaddresspersonKey(Integer cpersona, Integer numerodireccion, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.numerodireccion = numerodireccion;
		this.fhasta = fhasta;
	}
}
