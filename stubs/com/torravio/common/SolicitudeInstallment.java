// Stand-in for the Torravio core's instalment table of a loan solicitude: for each quota its due date, days, reduced
// capital, capital, interest by rate category and charges, computed from the loan's data.
package com.torravio.common;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.torravio.common.helper.CalculationBase;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.soli.Tcategoryquotasolicitude;
import com.torravio.hb.persistence.soli.TcategoryquotasolicitudeKey;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.hb.persistence.soli.TquotasolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;

public class SolicitudeInstallment {

	/** The quota type whose quotas (capital plus interest) are equal; the other types repay equal capital. */
	public static final String FIXED_QUOTA = "FIJ";

	/** The first quotas, which pay interest only. */
	public Integer capitalGracePeriod;

	/** A quota (capital plus interest) given instead of the computed one. */
	public BigDecimal fixQuota;

	/** The day of the month on which monthly quotas fall. */
	public Integer paymentDay;

	/** The due date of the first quota. */
	public Date firstPaymentDate;

	private final Tsolicitude solicitude;

	private final List<Tcategoryratesolicitude> rates;

	private final BigDecimal amount;

	private final Integer term;

	private final Integer quotas;

	private final Integer capitalFrequency;

	private final Integer interestFrequency;

	private final String quotaType;

	private final CalculationBase base;

	private final Date openingDate;

	private List<Tsolicitudeliquidation> charges;

	private final List<QuotaBean> listQuotaBean = new ArrayList<QuotaBean>();

	private final List<QuotaCategoryBean> listQuotaCategoryBean = new ArrayList<QuotaCategoryBean>();

	public SolicitudeInstallment(Tsolicitude solicitude, List<Tcategoryratesolicitude> rates, BigDecimal amount,
			Integer term, Integer quotas, Integer capitalFrequency, Integer interestFrequency, String quotaType,
			String calculationBase, Date openingDate) {
		this.solicitude = solicitude;
		this.rates = rates;
		this.amount = amount;
		this.term = term;
		this.quotas = quotas;
		this.capitalFrequency = capitalFrequency;
		this.interestFrequency = interestFrequency;
		this.quotaType = quotaType;
		this.base = CalculationBase.getCalculationBase(calculationBase);
		this.openingDate = openingDate;
	}

	/** The plain table has no present value. */
	public void setCalculatePresentValue(boolean calculatePresentValue) {
	}

	/** The plain table has no FECI tax. */
	public void setCalculatefeci(boolean calculatefeci) {
	}

	public void setListTsolicitudeLiquidation(List<Tsolicitudeliquidation> charges) {
		this.charges = charges;
	}

	/** The table: this object, whose two lists hold the quotas and their parts by rate category. */
	public SolicitudeInstallment getInstallmentTable() {
		return this;
	}

	public List<QuotaBean> getListQuotaBean() {
		return listQuotaBean;
	}

	public List<QuotaCategoryBean> getListQuotaCategoryBean() {
		return listQuotaCategoryBean;
	}

	/**
	 * One quota each interest period, as many as the loan's quotas (or its term over the period). Each pays the
	 * interest of its days on the reduced capital at each category's rate (rate percent x days / days of the base's
	 * year). Capital is paid after the grace quotas, every capital period: equal quotas for the fixed-quota type or a
	 * fixed quota, else equal capital; the last quota pays what is left, so the capital sums to the amount.
	 */
	public void generate() {
		int period = FinancialHelper.getInstance().getTfrecuencyid(interestFrequency).getNumerodias();
		int capitalEvery = Math.max(1, FinancialHelper.getInstance().getTfrecuencyid(capitalFrequency).getNumerodias() / period);
		int count = quotas != null && quotas > 0 ? quotas : Math.max(1, term / period);
		int grace = capitalGracePeriod == null ? 0 : capitalGracePeriod;
		int capitalQuotas = Math.max(1, (count - grace + capitalEvery - 1) / capitalEvery);
		BigDecimal rate = BigDecimal.ZERO;
		for (Tcategoryratesolicitude category : rates) {
			rate = rate.add(category.getTasa());
		}
		BigDecimal quota = fixQuota;
		if (quota == null && FIXED_QUOTA.equals(quotaType)) {
			BigDecimal r = rate.multiply(BigDecimal.valueOf(period * capitalEvery))
					.divide(BigDecimal.valueOf(100L * base.getYearDays()), MathContext.DECIMAL64);
			BigDecimal factor = r.add(BigDecimal.ONE).pow(capitalQuotas, MathContext.DECIMAL64);
			quota = r.signum() == 0 ? amount.divide(BigDecimal.valueOf(capitalQuotas), 2, RoundingMode.HALF_UP)
					: amount.multiply(r).multiply(factor).divide(factor.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
		}
		Long number = solicitude.getPk().getCsolicitud();
		Integer sequence = solicitude.getPk().getSecuencia();
		Integer company = solicitude.getPk().getCpersona_compania();
		BigDecimal balance = amount;
		Date from = openingDate;
		for (int i = 1; i <= count; i++) {
			Date to = dueDate(i, period);
			int days = base.days(from, to);
			BigDecimal interest = BigDecimal.ZERO;
			for (Tcategoryratesolicitude category : rates) {
				BigDecimal part = balance.multiply(category.getTasa()).multiply(BigDecimal.valueOf(days))
						.divide(BigDecimal.valueOf(100L * base.getYearDays()), 2, RoundingMode.HALF_UP);
				listQuotaCategoryBean.add(new Tcategoryquotasolicitude(new TcategoryquotasolicitudeKey(company, number,
						sequence, i, category.getPk().getCategoria(), category.getPk().getCgrupobalance()),
						category.getTasa(), part));
				interest = interest.add(part);
			}
			BigDecimal capital = BigDecimal.ZERO;
			if (i == count) {
				capital = balance;
			} else if (i > grace && (i - grace) % capitalEvery == 0) {
				capital = quota != null ? quota.subtract(interest)
						: amount.divide(BigDecimal.valueOf(capitalQuotas), 2, RoundingMode.HALF_UP);
			}
			Tquotasolicitude tquota = new Tquotasolicitude();
			tquota.setPk(new TquotasolicitudeKey(number, sequence, i, company));
			tquota.setFvencimiento(to);
			tquota.setCapitalreducido(balance);
			tquota.setCapital(capital);
			tquota.setInteres(interest);
			tquota.setComision(BigDecimal.ZERO);
			tquota.setSeguro(BigDecimal.ZERO);
			tquota.setCargo(charge(i, count));
			tquota.setCmoneda(solicitude.getCmoneda());
			tquota.setNumerodiasprovision(days);
			tquota.setNumerodiascalendario(CalculationBase.B365365.days(from, to));
			listQuotaBean.add(tquota);
			balance = balance.subtract(capital);
			from = to;
		}
	}

	/** Quota i's due date: periods after the first payment date (or after opening), on the payment day if monthly. */
	private Date dueDate(int i, int period) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(firstPaymentDate != null ? firstPaymentDate : openingDate);
		int periods = firstPaymentDate != null ? i - 1 : i;
		if (period % 30 == 0) {
			calendar.add(Calendar.MONTH, periods * period / 30);
			if (paymentDay != null) {
				calendar.set(Calendar.DAY_OF_MONTH, Math.min(paymentDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
		} else {
			calendar.add(Calendar.DAY_OF_MONTH, periods * period);
		}
		return new Date(calendar.getTimeInMillis());
	}

	/** The charges payable in quotas that fall on quota i: whole, or shared among their quotas when distributed. */
	private BigDecimal charge(int i, int count) {
		BigDecimal total = BigDecimal.ZERO;
		for (Tsolicitudeliquidation liquidation : charges == null ? new ArrayList<Tsolicitudeliquidation>() : charges) {
			int first = liquidation.getCuotadesde() == null ? 1 : liquidation.getCuotadesde();
			int last = liquidation.getCuotahasta() == null ? count : Math.min(liquidation.getCuotahasta(), count);
			if (!"1".equals(liquidation.getCuota()) || i < first || i > last) {
				continue;
			}
			BigDecimal value = liquidation.getValoraplicado();
			if ("1".equals(liquidation.getDistribuyecuota())) {
				BigDecimal share = value.divide(BigDecimal.valueOf(last - first + 1), 2, RoundingMode.DOWN);
				value = i < last ? share : value.subtract(share.multiply(BigDecimal.valueOf(last - first)));
			}
			total = total.add(value);
		}
		return total;
	}
}
