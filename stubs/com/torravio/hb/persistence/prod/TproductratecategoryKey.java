// Stand-in for the Torravio core's key of TPRODUCTOCATEGORIATASAS.
package com.torravio.hb.persistence.prod;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproductratecategoryKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String categoria;

	private String cgrupobalance;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipobanca;

	private String cmoneda;

	private Timestamp fhasta;

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}
}
