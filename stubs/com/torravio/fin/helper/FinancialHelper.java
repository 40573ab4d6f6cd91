// Stand-in for the Torravio core's financial look-ups: current rows of the parameter and product tables.
package com.torravio.fin.helper;

import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.fin.Tcategorydetail;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.safe.Tusercompanyid;

public class FinancialHelper {

	private static final FinancialHelper INSTANCE = new FinancialHelper();

	public static FinancialHelper getInstance() {
		return INSTANCE;
	}

	private static Object find(String hql, Object... parameters) {
		UtilHB utilHB = new UtilHB(hql);
		java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
		for (int i = 0; i < parameters.length; i++) {
			values.put("p" + i, parameters[i]);
		}
		utilHB.setParametersValue(values);
		return utilHB.getObject();
	}

	public Taccountingdatebranch getAccountingdate(Integer company, Integer branch) {
		return (Taccountingdatebranch) find("from com.torravio.hb.persistence.loc.Taccountingdatebranch t"
				+ " where t.pk.cpersona_compania = :p0 and t.pk.csucursal = :p1", company, branch);
	}

	public Tusercompanyid getTusercompanyid(Integer company, String user) {
		return (Tusercompanyid) find("from com.torravio.hb.persistence.safe.Tusercompanyid t"
				+ " where t.pk.cpersona_compania = :p0 and t.pk.cusuario = :p1", company, user);
	}

	public Tfrecuencyid getTfrecuencyid(Integer frequency) {
		return (Tfrecuencyid) Helper.getBean(Tfrecuencyid.class, frequency);
	}

	public Tcurrencyid getTcurrencyid(String currency) {
		return (Tcurrencyid) Helper.getBean(Tcurrencyid.class, currency);
	}

	public Tcategorydetail getCategory(String category, String balanceGroup) {
		return (Tcategorydetail) find("from com.torravio.hb.persistence.fin.Tcategorydetail t"
				+ " where t.pk.categoria = :p0 and t.pk.cgrupobalance = :p1", category, balanceGroup);
	}
}
