// Stand-in for the Torravio core's key of a product's data required of natural persons.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TrequestnaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private Timestamp fhasta;

	public TrequestnaturalKey() {
	}

	public TrequestnaturalKey(Integer cpersona_compania, String csubsistema, String cgrupoproducto,
			String cproducto, Timestamp fhasta) {
		this.cpersona_compania = cpersona_compania;
		this.csubsistema = csubsistema;
		this.cgrupoproducto = cgrupoproducto;
		this.cproducto = cproducto;
		this.fhasta = fhasta;
	}
}
