// Stand-in for the Torravio core's persistence class of a document type of a person type.
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tpersondocumentype {

	@EmbeddedId
	private TpersondocumentypeKey pk;

	private String descripcion;
}
