// Stand-in for the Torravio core's persistence class of TCUENTA.
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTA")
public class Taccount {

	@EmbeddedId
	private TaccountKey pk;

	private String csubsistema;

	public String getCsubsistema() {
		return csubsistema;
	}

	public TaccountKey getPk() {
		return pk;
	}
}
