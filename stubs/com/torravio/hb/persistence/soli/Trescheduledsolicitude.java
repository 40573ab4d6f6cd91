// Stand-in for the Torravio core's persistence class of the accounts that a solicitude renews (TSOLICITUDCUENTASARENOVAR).
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCUENTASARENOVAR")
public class Trescheduledsolicitude {

	@EmbeddedId
	private TrescheduledsolicitudeKey pk;

	private String ccuenta;

	public String getCcuenta() {
		return ccuenta;
	}
}
