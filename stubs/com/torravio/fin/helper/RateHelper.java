// Stand-in for the Torravio core's rate look-ups: the interest rate of an account or a solicitude, the sum of its category rates.
package com.torravio.fin.helper;

import java.math.BigDecimal;

import com.torravio.common.ApplicationDates;
import com.torravio.common.RequestData;
import com.torravio.common.hb.UtilHB;

public class RateHelper {

	private static final RateHelper INSTANCE = new RateHelper();

	public static RateHelper getInstance() {
		return INSTANCE;
	}

	/** The rate of the request's company's current account rate categories. */
	public BigDecimal getInterestRate(String account) {
		return rate("select sum(t.tasa) from com.torravio.hb.persistence.acco.Tcategoriesratesaccount t"
				+ " where t.pk.cpersona_compania = :company and t.pk.ccuenta = :key and t.pk.fhasta = :fhasta", account);
	}

	/** The rate of the rate categories of the solicitude's first sequence, in the request's company. */
	public BigDecimal getInterestRateSolicitude(String solicitude) {
		return rate("select sum(t.tasa) from com.torravio.hb.persistence.soli.Tcategoryratesolicitude t"
				+ " where t.pk.cpersona_compania = :company and t.pk.csolicitud = :key and t.pk.secuencia = 1",
				Long.valueOf(solicitude));
	}

	private BigDecimal rate(String hql, Object key) {
		UtilHB utilHB = new UtilHB(hql);
		java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
		values.put("company", RequestData.getDetail().getCompany());
		values.put("key", key);
		values.put("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		utilHB.setParametersValue(values);
		return (BigDecimal) utilHB.getObject();
	}
}
