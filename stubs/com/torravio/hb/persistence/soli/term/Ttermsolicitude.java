// Stand-in for the Torravio core's persistence class of a term deposit solicitude (TSOLICITUDPLAZO).
package com.torravio.hb.persistence.soli.term;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPLAZO")
public class Ttermsolicitude {

	@EmbeddedId
	private TtermsolicitudeKey pk;

	private BigDecimal monto;
}
