// Stand-in for the Torravio core's statuses of an authorization: the status is the constant's name.
package com.torravio.authorizations;

public enum TransactionStatusTypes {

	AUTORIZADO, AUTORIZADO_NO_DEFINITIVO, NEGADO, NEGADO_NO_DEFINITIVO, MANTENIMIENTO, EJECUTADO;

	public String getStatus() throws Exception {
		return name();
	}
}
