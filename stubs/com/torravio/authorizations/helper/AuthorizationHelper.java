// Stand-in for the Torravio core's authorization look-ups: an authorizer's rules and flags, the current
// authorizations of a solicitude, the origin of an authorization transaction and a transaction's description.
package com.torravio.authorizations.helper;

import java.util.List;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.authorization.Tauthorizes;
import com.torravio.hb.persistence.authorization.Tworkflowauthorization;
import com.torravio.hb.persistence.register.Ttransactionauthorization;
import com.torravio.hb.persistence.trans.Transaction;

@SuppressWarnings("unchecked")
public class AuthorizationHelper {

	private static final String HQL_RULES = "select t.pk.creglaautorizacion from com.torravio.hb.persistence.authorization.Tauthorizes t"
			+ " where t.pk.cusuario = :cusuario and t.csubsistema = :csubsistema and t.ctransaccion = :ctransaccion"
			+ " and t.versiontransaccion = :versiontransaccion and t.pk.fhasta = :fhasta order by t.pk.creglaautorizacion";

	private static final String HQL_AUTHORIZER = "from com.torravio.hb.persistence.authorization.Tauthorizes t"
			+ " where t.pk.cusuario = :cusuario and t.pk.fhasta = :fhasta order by t.pk.creglaautorizacion";

	private static final String HQL_SOLICITUDE = "from com.torravio.hb.persistence.register.Ttransactionauthorization ta"
			+ " where ta.csubsistema = :csubsistema and ta.ctransaccion = :ctransaccion"
			+ " and ta.versiontransaccion = :versiontransaccion and ta.pk.fhasta = :fhasta and ta.csolicitud = :csolicitud";

	private static final String HQL_ORIGIN = "from com.torravio.hb.persistence.authorization.Tworkflowauthorization t"
			+ " where t.csubsistema_autorizacion = :csubsistema and t.ctransaccion_autorizacion = :ctransaccion"
			+ " and t.versiontransaccion_autorizacion = :versiontransaccion and t.pk.fhasta = :fhasta";

	private static final String HQL_TRANSACTION = "from com.torravio.hb.persistence.trans.Transaction t"
			+ " where t.pk.csubsistema = :csubsistema and t.pk.ctransaccion = :ctransaccion"
			+ " and t.pk.versiontransaccion = :versiontransaccion and t.pk.fhasta = :fhasta";

	private static final AuthorizationHelper INSTANCE = new AuthorizationHelper();

	public static AuthorizationHelper getInstance() {
		return INSTANCE;
	}

	private static UtilHB query(String hql, String csubsistema, String ctransaccion, String versiontransaccion) {
		UtilHB utilHB = new UtilHB(hql);
		utilHB.setString("csubsistema", csubsistema);
		utilHB.setString("ctransaccion", ctransaccion);
		utilHB.setString("versiontransaccion", versiontransaccion);
		utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		return utilHB;
	}

	public List<Integer> obtainRulesUser(String csubsistema, String ctransaccion, String versiontransaccion, String cusuario) {
		UtilHB utilHB = query(HQL_RULES, csubsistema, ctransaccion, versiontransaccion);
		utilHB.setString("cusuario", cusuario);
		return utilHB.getList(false);
	}

	public Tauthorizes getAuthorizerUser(String cusuario) {
		UtilHB utilHB = query(HQL_AUTHORIZER, null, null, null);
		utilHB.setString("cusuario", cusuario);
		return (Tauthorizes) utilHB.getObject();
	}

	public List<Ttransactionauthorization> obtainAuthorizerTransaccionForSolicitude(String csubsistema,
			String ctransaccion, String versiontransaccion, Long csolicitud) {
		UtilHB utilHB = query(HQL_SOLICITUDE, csubsistema, ctransaccion, versiontransaccion);
		utilHB.setLong("csolicitud", csolicitud);
		return utilHB.getList(false);
	}

	public Tworkflowauthorization obtainTrxAutOrigen(String csubsistema, String ctransaccion, String versiontransaccion) {
		return (Tworkflowauthorization) query(HQL_ORIGIN, csubsistema, ctransaccion, versiontransaccion).getObject();
	}

	public Transaction getTransaccionDescription(String csubsistema, String ctransaccion, String versiontransaccion) {
		return (Transaction) query(HQL_TRANSACTION, csubsistema, ctransaccion, versiontransaccion).getObject();
	}
}
