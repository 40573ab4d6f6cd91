// Stand-in for the Torravio core's persistence class of a solicitude's source of funds (TSOLICITUDPARAPAGOS).
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPARAPAGOS")
public class Tsolicitudeforpayment {

	@EmbeddedId
	private TsolicitudeforpaymentKey pk;
}
