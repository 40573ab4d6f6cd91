// Stand-in for the Torravio core's persistence class of TSOLICITUDGARANTIAS.
package com.torravio.hb.persistence.soli.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDGARANTIAS")
public class Tguaranteesolicitude {

	@EmbeddedId
	private TguaranteesolicitudeKey pk;
}
