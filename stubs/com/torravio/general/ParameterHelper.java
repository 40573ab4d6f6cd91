// Stand-in for the Torravio core's system parameters: the text value of a company parameter.
package com.torravio.general;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;

public class ParameterHelper {

	private static final ParameterHelper INSTANCE = new ParameterHelper();

	public static ParameterHelper getInstance() {
		return INSTANCE;
	}

	public String obtainParameterText(String name, Integer company) {
		UtilHB utilHB = new UtilHB("from com.torravio.hb.persistence.gene.Tsystemparametercompany p"
				+ " where p.pk.cpersona_compania = :company and p.pk.cparametrosistema = :name and p.pk.fhasta = :expiry");
		utilHB.setInteger("company", company);
		utilHB.setString("name", name);
		utilHB.setTimestamp("expiry", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		Tsystemparametercompany parameter = (Tsystemparametercompany) utilHB.getObject();
		return parameter == null ? null : parameter.getValortexto();
	}
}
