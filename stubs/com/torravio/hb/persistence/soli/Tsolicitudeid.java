// Stand-in for the Torravio core's persistence class of TSOLICITUDID.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDID")
public class Tsolicitudeid {

	@EmbeddedId
	private TsolicitudeidKey pk;

	private String ctipocuenta;

	public Tsolicitudeid() {
	}

	public Tsolicitudeid(TsolicitudeidKey pk) {
		this.pk = pk;
	}

	public void setCtipocuenta(String ctipocuenta) {
		this.ctipocuenta = ctipocuenta;
	}

	public String getCtipocuenta() {
		return ctipocuenta;
	}

	public TsolicitudeidKey getPk() {
		return pk;
	}
}
