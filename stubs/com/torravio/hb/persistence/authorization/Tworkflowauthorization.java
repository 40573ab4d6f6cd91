// Stand-in for the Torravio core's persistence class that maps an authorization transaction to its origin transaction.
package com.torravio.hb.persistence.authorization;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tworkflowauthorization {

	@EmbeddedId
	private TworkflowauthorizationKey pk;

	private String csubsistema_autorizacion;

	private String ctransaccion_autorizacion;

	private String versiontransaccion_autorizacion;

	public TworkflowauthorizationKey getPk() {
		return pk;
	}
}
