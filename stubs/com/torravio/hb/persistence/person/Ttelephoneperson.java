// Stand-in for the Torravio core's persistence class of a person's telephone.
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Ttelephoneperson {

	@EmbeddedId
	private TtelephonepersonKey pk;
}
