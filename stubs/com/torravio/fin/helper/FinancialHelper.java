// Stand-in for the Torravio core's financial look-ups: current rows of the parameter and product tables.
package com.torravio.fin.helper;

import java.math.BigDecimal;
import java.util.List;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.fin.Tcategorydetail;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.hb.persistence.gene.Tproductpromotionrate;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.safe.Tusercompanyid;
import com.torravio.hb.persistence.tariff.Tproductratetariff;
import com.torravio.hb.persistence.tariff.Treferentialrates;

public class FinancialHelper {

	private static final FinancialHelper INSTANCE = new FinancialHelper();

	public static FinancialHelper getInstance() {
		return INSTANCE;
	}

	/** The first row of an HQL query whose parameters are :p0, :p1... */
	static Object find(String hql, Object... parameters) {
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

	/** The current rate categories of an account. */
	@SuppressWarnings("unchecked")
	public List<Tcategoriesratesaccount> getListTcategoriesratesaccount(Integer company, String account) {
		UtilHB utilHB = new UtilHB("from com.torravio.hb.persistence.acco.Tcategoriesratesaccount t"
				+ " where t.pk.cpersona_compania = :company and t.pk.ccuenta = :account and t.pk.fhasta = :expiry");
		utilHB.setInteger("company", company);
		utilHB.setString("account", account);
		utilHB.setTimestamp("expiry", ApplicationDates.getDefaultExpiryTimestamp());
		return utilHB.getList(false);
	}

	private static final String HQL_TIER = " and t.pk.cgrupoproducto = :p1 and t.pk.cproducto = :p2"
			+ " and t.pk.csubsistema = :p3 and t.pk.cmoneda = :p4 and t.pk.categoria = :p5 and t.pk.cgrupobalance = :p6"
			+ " and t.pk.fhasta = :p7"
			+ " and :p8 between t.pk.montominimo and t.montomaximo and :p9 between t.pk.plazominimo and t.plazomaximo";

	private static String tier(Integer frequency) {
		return frequency == null ? HQL_TIER : HQL_TIER + " and t.pk.cfrecuencia = :p10";
	}

	/** The rate tier of a product category whose amount and term ranges hold the amount and term. */
	public Tproductratetariff getTproductratetariff(Integer company, String productGroup, String product,
			String subsystem, String currency, String category, String balanceGroup, BigDecimal amount, Integer term) {
		return getTproductratetarifffrecuency(company, productGroup, product, subsystem, currency, category, balanceGroup,
				amount, term, null);
	}

	public Tproductratetariff getTproductratetarifffrecuency(Integer company, String productGroup, String product,
			String subsystem, String currency, String category, String balanceGroup, BigDecimal amount, Integer term,
			Integer frequency) {
		return (Tproductratetariff) find("from com.torravio.hb.persistence.tariff.Tproductratetariff t"
				+ " where t.pk.cpersona_compania = :p0" + tier(frequency), company, productGroup, product, subsystem,
				currency, category, balanceGroup, ApplicationDates.getDefaultExpiryTimestamp(), amount, term, frequency);
	}

	public Treferentialrates getTreferencialrates(Integer company, String referenceRate, String currency) {
		return (Treferentialrates) find("from com.torravio.hb.persistence.tariff.Treferentialrates t"
				+ " where t.pk.cpersona_compania = :p0 and t.pk.ctasareferencial = :p1 and t.pk.cmoneda = :p2"
				+ " and t.pk.fhasta = :p3", company, referenceRate, currency, ApplicationDates.getDefaultExpiryTimestamp());
	}

	/** The rate tier of a product promotion's category whose amount and term ranges hold the amount and term. */
	public Tproductpromotionrate getProductPromotionRate(Integer company, String subsystem, String productGroup,
			String product, String promotion, String category, String balanceGroup, String currency, BigDecimal amount,
			Integer term) {
		return getProductPromotionRateFrecuency(company, subsystem, productGroup, product, promotion, category,
				balanceGroup, currency, amount, term, null);
	}

	public Tproductpromotionrate getProductPromotionRateFrecuency(Integer company, String subsystem, String productGroup,
			String product, String promotion, String category, String balanceGroup, String currency, BigDecimal amount,
			Integer term, Integer frequency) {
		return (Tproductpromotionrate) find("from com.torravio.hb.persistence.gene.Tproductpromotionrate t"
				+ " where t.pk.cpersona_compania = :p0 and t.pk.cproductopromocion = :p11" + tier(frequency), company,
				productGroup, product, subsystem, currency, category, balanceGroup,
				ApplicationDates.getDefaultExpiryTimestamp(), amount, term, frequency, promotion);
	}
}
