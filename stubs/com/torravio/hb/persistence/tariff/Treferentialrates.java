// Stand-in for the Torravio core's persistence class of the reference (base) rates.
package com.torravio.hb.persistence.tariff;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Treferentialrates {

	@EmbeddedId
	private TreferentialratesKey pk;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasa;

	public BigDecimal getTasa() {
		return tasa;
	}
}
