// Stand-in for the Torravio core's persistence class of TSOLICITUDOTROSACTIVOS.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDOTROSACTIVOS")
public class Tsolicitudeotherassets {

	@EmbeddedId
	private TsolicitudeotherassetsKey pk;
}
