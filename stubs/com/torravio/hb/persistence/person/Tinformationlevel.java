// Stand-in for the Torravio core's persistence class of an information level's description in a language.
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tinformationlevel {

	@EmbeddedId
	private TinformationlevelKey pk;

	private String descripcion;

	public String getDescripcion() {
		return descripcion;
	}
}
