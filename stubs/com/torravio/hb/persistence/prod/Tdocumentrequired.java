// Stand-in for the Torravio core's persistence class of a document that a product requires of a person type.
package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tdocumentrequired {

	@EmbeddedId
	private TdocumentrequiredKey pk;

	private String opcional;

	private Integer grupodocumento;

	private Integer minimodiasvalidez;
}
