// Stand-in for the Torravio core's key of a product's rate tariff.
package com.torravio.hb.persistence.tariff;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproductratetariffKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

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

	public String getCmoneda() {
		return cmoneda;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
