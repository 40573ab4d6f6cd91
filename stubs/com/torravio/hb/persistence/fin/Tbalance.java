// Stand-in for the Torravio core's persistence class of the account balances.
package com.torravio.hb.persistence.fin;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tbalance {

	@EmbeddedId
	private TbalanceKey pk;

	private Date fcontabledesde;

	private BigDecimal saldomonedacuenta;
}
