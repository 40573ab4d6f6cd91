// Stand-in for the Torravio core's persistence class of TSOLICITUDCUENTASOLIDARIA.
package com.torravio.hb.persistence.soli.view;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCUENTASOLIDARIA")
public class Tsolidarityaccountsolicitude {

	@EmbeddedId
	private TsolidarityaccountsolicitudeKey pk;
}
