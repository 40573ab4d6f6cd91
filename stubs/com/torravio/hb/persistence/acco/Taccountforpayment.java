// Stand-in for the Torravio core's persistence class of TCUENTAPARAPAGOS.
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAPARAPAGOS")
public class Taccountforpayment {

	@EmbeddedId
	private TaccountforpaymentKey pk;

	private String eventorenovacion;
}
