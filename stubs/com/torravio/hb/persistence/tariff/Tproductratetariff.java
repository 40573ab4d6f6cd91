// Stand-in for the Torravio core's persistence class of a product's rate tariff: tiers by amount, term and frequency.
package com.torravio.hb.persistence.tariff;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tproductratetariff {

	@EmbeddedId
	private TproductratetariffKey pk;

	private Integer plazomaximo;

	private BigDecimal montomaximo;

	private String ctasareferencial;

	private String relacionmatematica;

	@Column(precision = 19, scale = 6)
	private BigDecimal margen;

	@Column(precision = 19, scale = 6)
	private BigDecimal margenminimo;

	@Column(precision = 19, scale = 6)
	private BigDecimal margenmaximo;

	public String getCtasareferencial() {
		return ctasareferencial;
	}

	public BigDecimal getMargen() {
		return margen;
	}

	public BigDecimal getMargenmaximo() {
		return margenmaximo;
	}

	public BigDecimal getMargenminimo() {
		return margenminimo;
	}

	public TproductratetariffKey getPk() {
		return pk;
	}

	public String getRelacionmatematica() {
		return relacionmatematica;
	}
}
