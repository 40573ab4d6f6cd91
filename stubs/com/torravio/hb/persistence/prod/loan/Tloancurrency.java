// Stand-in for the Torravio core's persistence class of a loan product's currencies (TMONEDACOLOCACIONES).
package com.torravio.hb.persistence.prod.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TMONEDACOLOCACIONES")
public class Tloancurrency {

	@EmbeddedId
	private TloancurrencyKey pk;
}
