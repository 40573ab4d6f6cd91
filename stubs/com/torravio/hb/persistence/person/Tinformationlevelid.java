// Stand-in for the Torravio core's persistence class of a person type's information level and the table holding it.
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tinformationlevelid {

	@EmbeddedId
	private TinformationlevelidKey pk;

	private String tablabase;

	public String getTablabase() {
		return tablabase;
	}
}
