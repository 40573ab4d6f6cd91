// Stand-in for the Torravio core's persistence class of a natural person's vehicle.
package com.torravio.hb.persistence.person.natural;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tvehiclenatural {

	@EmbeddedId
	private TvehiclenaturalKey pk;
}
