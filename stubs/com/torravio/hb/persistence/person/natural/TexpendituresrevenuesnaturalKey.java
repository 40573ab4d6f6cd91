// Stand-in for the Torravio core's key of a natural person's income (I) or expense.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TexpendituresrevenuesnaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private String tipo;

	private Integer singresoegreso;

	private Timestamp fhasta;

	public TexpendituresrevenuesnaturalKey() {
	}

	public TexpendituresrevenuesnaturalKey(Integer cpersona, String tipo, Integer singresoegreso, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.tipo = tipo;
		this.singresoegreso = singresoegreso;
		this.fhasta = fhasta;
	}
}
