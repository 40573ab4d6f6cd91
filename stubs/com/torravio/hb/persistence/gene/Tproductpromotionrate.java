// Stand-in for the Torravio core's persistence class of a product promotion's rate tiers.
package com.torravio.hb.persistence.gene;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tproductpromotionrate {

	@EmbeddedId
	private TproductpromotionrateKey pk;

	private Integer plazomaximo;

	private BigDecimal montomaximo;

	private String ctasareferencial;

	private String relacionmatematica;

	@Column(precision = 19, scale = 6)
	private BigDecimal margen;

	public String getCtasareferencial() {
		return ctasareferencial;
	}

	public BigDecimal getMargen() {
		return margen;
	}

	public TproductpromotionrateKey getPk() {
		return pk;
	}

	public String getRelacionmatematica() {
		return relacionmatematica;
	}
}
