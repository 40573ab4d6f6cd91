// Stand-in for the Torravio core's persistence class of the reference rate types and their descriptions.
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Treferencialratetype {

	@EmbeddedId
	private TreferencialratetypeKey pk;

	private String descripcion;

	public String getDescripcion() {
		return descripcion;
	}
}
