// Stand-in for the Torravio core's persistence class of an information level that a product requires.
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tlevelinformationrequired {

	@EmbeddedId
	private TlevelinformationrequiredKey pk;
}
