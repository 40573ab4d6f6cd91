// Stand-in for the Torravio core's persistence class of TCUENTABACKTOBACK.
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTABACKTOBACK")
public class Tbacktobackaccount {

	@EmbeddedId
	private TbacktobackaccountKey pk;

	private String ccuenta_backtoback;

	private String ccuenta_credito;

	@Column(precision = 19, scale = 6)
	private BigDecimal spreadbacktoback;

	public String getCcuenta_backtoback() {
		return ccuenta_backtoback;
	}

	public TbacktobackaccountKey getPk() {
		return pk;
	}
}
