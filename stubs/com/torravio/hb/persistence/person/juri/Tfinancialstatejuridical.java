// Stand-in for the Torravio core's persistence class of a legal person's financial statement.
package com.torravio.hb.persistence.person.juri;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tfinancialstatejuridical {

	@EmbeddedId
	private TfinancialstatejuridicalKey pk;
}
