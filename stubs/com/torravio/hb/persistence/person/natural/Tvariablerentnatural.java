// Stand-in for the Torravio core's persistence class of a natural person's variable income.
package com.torravio.hb.persistence.person.natural;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tvariablerentnatural {

	@EmbeddedId
	private TvariablerentnaturalKey pk;
}
