// Stand-in for the Torravio core's persistence class of TSOLICITUDCREDITOVISTA.
package com.torravio.hb.persistence.soli.view;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCREDITOVISTA")
public class Tcreditviewsolicitude {

	@EmbeddedId
	private TcreditviewsolicitudeKey pk;
}
