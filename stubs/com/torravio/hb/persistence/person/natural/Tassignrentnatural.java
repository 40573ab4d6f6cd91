// Stand-in for the Torravio core's persistence class of a natural person's fixed income.
package com.torravio.hb.persistence.person.natural;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tassignrentnatural {

	@EmbeddedId
	private TassignrentnaturalKey pk;
}
