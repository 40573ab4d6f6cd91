// Stand-in for the Torravio core's persistence class of TSOLICITUDCUOTASCATEGORIAS.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCUOTASCATEGORIAS")
public class Tcategoryquotasolicitude {

	@EmbeddedId
	private TcategoryquotasolicitudeKey pk;
}
