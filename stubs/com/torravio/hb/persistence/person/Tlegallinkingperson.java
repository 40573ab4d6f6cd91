// Stand-in for the Torravio core's persistence class of a person's legal link with a company.
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tlegallinkingperson {

	@EmbeddedId
	private TlegallinkingpersonKey pk;
}
