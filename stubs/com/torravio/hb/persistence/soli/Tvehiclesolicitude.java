// Stand-in for the Torravio core's persistence class of TSOLICITUDVEHICULOS.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDVEHICULOS")
public class Tvehiclesolicitude {

	@EmbeddedId
	private TvehiclesolicitudeKey pk;
}
