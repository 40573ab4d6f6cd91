// Stand-in for the Torravio core's notification update: the users' pending notifications of a message of a
// transaction are marked processed at the given date.
package com.torravio.authorizations.auxiliar;

import java.sql.Timestamp;

import com.torravio.common.Helper;

public class UpdateNotification {

	private static final String HQL_PROCESSED = "update com.torravio.hb.persistence.safe.Tnotificationuser set fproceso = :fproceso"
			+ " where csubsistema = :csubsistema and ctransaccion = :ctransaccion and versiontransaccion = :versiontransaccion"
			+ " and numeromensaje = :numeromensaje and fproceso is null";

	public void updateNotification(String csubsistema, String ctransaccion, String versiontransaccion,
			String numeromensaje, Timestamp fproceso) {
		Helper.getSession().createQuery(HQL_PROCESSED).setParameter("fproceso", fproceso)
				.setParameter("csubsistema", csubsistema).setParameter("ctransaccion", ctransaccion)
				.setParameter("versiontransaccion", versiontransaccion).setParameter("numeromensaje", numeromensaje)
				.executeUpdate();
	}
}
