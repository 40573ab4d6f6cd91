// Stand-in for the Torravio core's key of TPRODUCTOMONEDA.
package com.torravio.hb.persistence.prod;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproductcurrencyKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipobanca;

	private String cmoneda;

	public String getCsubsistema() {
		return csubsistema;
	}

	public String getCgrupoproducto() {
		return cgrupoproducto;
	}

	public String getCproducto() {
		return cproducto;
	}

	public String getCtipobanca() {
		return ctipobanca;
	}

	public String getCmoneda() {
		return cmoneda;
	}
}
