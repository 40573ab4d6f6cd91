// Stand-in for the Torravio core's persistence class of a legal person's client (C) or provider.
package com.torravio.hb.persistence.person.juri;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tproviderclientjuridical {

	@EmbeddedId
	private TproviderclientjuridicalKey pk;
}
