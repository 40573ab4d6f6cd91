// Stand-in for the Torravio core's rate look-ups: the interest rate of an account or a solicitude, the sum of its category rates.
package com.torravio.fin.helper;

import java.math.BigDecimal;

import com.torravio.common.ApplicationDates;
import com.torravio.common.RequestData;

public class RateHelper {

	private static final RateHelper INSTANCE = new RateHelper();

	public static RateHelper getInstance() {
		return INSTANCE;
	}

	/** The rate of the request's company's current account rate categories. */
	public BigDecimal getInterestRate(String account) {
		return (BigDecimal) FinancialHelper.find("select sum(t.tasa) from com.torravio.hb.persistence.acco.Tcategoriesratesaccount t"
				+ " where t.pk.cpersona_compania = :p0 and t.pk.ccuenta = :p1 and t.pk.fhasta = :p2",
				RequestData.getDetail().getCompany(), account, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
	}

	/** The rate of the rate categories of the solicitude's first sequence, in the request's company. */
	public BigDecimal getInterestRateSolicitude(String solicitude) {
		return (BigDecimal) FinancialHelper.find("select sum(t.tasa) from com.torravio.hb.persistence.soli.Tcategoryratesolicitude t"
				+ " where t.pk.cpersona_compania = :p0 and t.pk.csolicitud = :p1 and t.pk.secuencia = 1",
				RequestData.getDetail().getCompany(), Long.valueOf(solicitude));
	}
}
