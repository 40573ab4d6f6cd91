// Stand-in for the Torravio core's key of a product promotion's rate tiers.
package com.torravio.hb.persistence.gene;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproductpromotionrateKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String cproductopromocion;

	private String cmoneda;

	private String categoria;

	private String cgrupobalance;

	private Integer cfrecuencia;

	private Integer plazominimo;

	private BigDecimal montominimo;

	private Timestamp fhasta;

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
