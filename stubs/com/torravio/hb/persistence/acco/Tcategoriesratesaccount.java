// Stand-in for the Torravio core's persistence class of TCUENTACATEGORIASTASAS.
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTACATEGORIASTASAS")
public class Tcategoriesratesaccount {

	@EmbeddedId
	private TcategoriesratesaccountKey pk;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasa;

	@Column(precision = 19, scale = 6)
	private BigDecimal margen;

	@Column(precision = 19, scale = 6)
	private BigDecimal margenminimo;

	@Column(precision = 19, scale = 6)
	private BigDecimal margenmaximo;

	public BigDecimal getMargen() {
		return margen;
	}

	public BigDecimal getMargenmaximo() {
		return margenmaximo;
	}

	public BigDecimal getMargenminimo() {
		return margenminimo;
	}

	public BigDecimal getTasa() {
		return tasa;
	}
}
