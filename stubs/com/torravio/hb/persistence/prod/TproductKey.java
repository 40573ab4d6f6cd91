// Stand-in for the Torravio core's key of TPRODUCTO.
package com.torravio.hb.persistence.prod;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproductKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String cidioma;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private Timestamp fhasta;

	public TproductKey() {
	}

	public TproductKey(String cidioma, Integer cpersona_compania, String csubsistema, String cgrupoproducto,
			String cproducto, Timestamp fhasta) {
		this.cidioma = cidioma;
		this.cpersona_compania = cpersona_compania;
		this.csubsistema = csubsistema;
		this.cgrupoproducto = cgrupoproducto;
		this.cproducto = cproducto;
		this.fhasta = fhasta;
	}
}
