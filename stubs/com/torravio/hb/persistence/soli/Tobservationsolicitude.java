// Stand-in for the Torravio core's persistence class of a solicitude's observations (TSOLICITUDOBSERVACIONES).
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDOBSERVACIONES")
public class Tobservationsolicitude {

	@EmbeddedId
	private TobservationsolicitudeKey pk;
}
