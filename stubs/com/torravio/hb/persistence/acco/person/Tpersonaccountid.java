// Stand-in for the Torravio core's persistence class of TCUENTASPERSONAID.
package com.torravio.hb.persistence.acco.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTASPERSONAID")
public class Tpersonaccountid {

	@EmbeddedId
	private TpersonaccountidKey pk;

	public Tpersonaccountid() {
	}

	public Tpersonaccountid(TpersonaccountidKey pk) {
		this.pk = pk;
	}
}
