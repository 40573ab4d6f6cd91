// Stand-in for the Torravio core's key of Tworkflowauthorization: the origin transaction.
package com.torravio.hb.persistence.authorization;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TworkflowauthorizationKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String csubsistema;

	private String ctransaccion;

	private String versiontransaccion;

	private Timestamp fhasta;

	public String getCsubsistema() {
		return csubsistema;
	}

	public String getCtransaccion() {
		return ctransaccion;
	}

	public String getVersiontransaccion() {
		return versiontransaccion;
	}
}
