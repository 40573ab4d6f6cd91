// Stand-in for the Torravio core's key of TREQUERIDOJURIDICOS.
package com.torravio.hb.persistence.person.juri;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TjuridicalrequiredKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private Timestamp fhasta;

	public TjuridicalrequiredKey() {
	}

	public TjuridicalrequiredKey(Integer cpersona_compania, String csubsistema, String cgrupoproducto,
			String cproducto, Timestamp fhasta) {
		this.cpersona_compania = cpersona_compania;
		this.csubsistema = csubsistema;
		this.cgrupoproducto = cgrupoproducto;
		this.cproducto = cproducto;
		this.fhasta = fhasta;
	}
}
