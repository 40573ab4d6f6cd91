// Stand-in for the Torravio core's persistence class of an authorizer of a transaction's authorization rule.
package com.torravio.hb.persistence.authorization;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tauthorizes {

	@EmbeddedId
	private TauthorizesKey pk;

	private String csubsistema;

	private String ctransaccion;

	private String versiontransaccion;

	private String autorizacionfinal;

	private String negacionfinal;

	public String getAutorizacionfinal() {
		return autorizacionfinal;
	}

	public String getNegacionfinal() {
		return negacionfinal;
	}
}
