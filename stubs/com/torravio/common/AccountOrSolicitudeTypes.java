// Stand-in for the Torravio core's account/solicitude kinds: the quota class of each.
package com.torravio.common;

public enum AccountOrSolicitudeTypes {

	SOLICITUDE("com.torravio.hb.persistence.soli.Tquotasolicitude");

	private final String quotaclass;

	AccountOrSolicitudeTypes(String quotaclass) {
		this.quotaclass = quotaclass;
	}

	public String getQuotaclass() {
		return quotaclass;
	}
}
