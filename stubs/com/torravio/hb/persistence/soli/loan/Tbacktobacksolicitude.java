// Stand-in for the Torravio core's persistence class of TSOLICITUDBACKTOBACK.
package com.torravio.hb.persistence.soli.loan;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDBACKTOBACK")
public class Tbacktobacksolicitude {

	@EmbeddedId
	private TbacktobacksolicitudeKey pk;

	private String ccuenta_credito;

	@Column(precision = 19, scale = 6)
	private BigDecimal spreadbacktoback;

	public String getCcuenta_credito() {
		return ccuenta_credito;
	}

	public BigDecimal getSpreadbacktoback() {
		return spreadbacktoback;
	}
}
