// Stand-in for the Torravio core's persistence class of TSOLICITUDCONDICIONESGIRO.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCONDICIONESGIRO")
public class Tturnconditionsolicitude {

	@EmbeddedId
	private TturnconditionsolicitudeKey pk;
}
