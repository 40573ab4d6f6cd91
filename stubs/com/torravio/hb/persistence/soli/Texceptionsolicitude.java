// Stand-in for the Torravio core's persistence class of TSOLICITUDEXCEPCIONES.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDEXCEPCIONES")
public class Texceptionsolicitude {

	@EmbeddedId
	private TexceptionsolicitudeKey pk;
}
