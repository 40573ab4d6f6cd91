// Stand-in for the Torravio core's persistence class of a loan solicitude (TSOLICITUDCOLOCACIONES).
package com.torravio.hb.persistence.soli.loan;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCOLOCACIONES")
public class Tloansolicitude {

	@EmbeddedId
	private TloansolicitudeKey pk;

	private BigDecimal montoprestamo;
}
