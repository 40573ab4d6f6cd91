// Stand-in for the Torravio core's persistence class of TPRODUCTOTARIFARIO.
package com.torravio.hb.persistence.tariff;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOTARIFARIO")
public class Tproducttariff {

	@EmbeddedId
	private TproducttariffKey pk;

	private String cmoneda;

	private BigDecimal montominimo;

	private BigDecimal montomaximo;

	@Column(precision = 19, scale = 6)
	private BigDecimal porcentaje;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasa;

	private BigDecimal valor;

	public BigDecimal getPorcentaje() {
		return porcentaje;
	}

	public BigDecimal getTasa() {
		return tasa;
	}

	public BigDecimal getValor() {
		return valor;
	}
}
