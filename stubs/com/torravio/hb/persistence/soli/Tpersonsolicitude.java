// Stand-in for the Torravio core's persistence class of a solicitude's persons (TSOLICITUDPERSONAS).
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPERSONAS")
public class Tpersonsolicitude {

	@EmbeddedId
	private TpersonsolicitudeKey pk;

	private String crelacionproducto;

	private Integer numerodireccion;
}
