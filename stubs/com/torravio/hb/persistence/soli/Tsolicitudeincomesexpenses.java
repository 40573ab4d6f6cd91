// Stand-in for the Torravio core's persistence class of TSOLICITUDINGRESOSEGRESOS.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDINGRESOSEGRESOS")
public class Tsolicitudeincomesexpenses {

	@EmbeddedId
	private TsolicitudeincomesexpensesKey pk;
}
