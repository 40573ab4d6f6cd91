// Stand-in for the Torravio core's persistence class of TCUENTAID.
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAID")
public class Taccountid {

	@EmbeddedId
	private TaccountidKey pk;

	private String ctipocuenta;

	public Taccountid() {
	}

	public Taccountid(TaccountidKey pk, String ctipocuenta) {
		this.pk = pk;
		this.ctipocuenta = ctipocuenta;
	}
}
