// Stand-in for the Torravio core's instalment computations: the TIR of a quota cash flow and the effective rate (TEA) of a rate.
package com.torravio.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import com.torravio.common.QuotaBean;
import com.torravio.common.helper.CalculationBase;

public class InstallmentHelper {

	private static final double YEAR_DAYS = 360;

	private BigDecimal tea;

	private BigDecimal tirAnnual;

	public static InstallmentHelper getInstance() {
		return new InstallmentHelper();
	}

	/**
	 * The cash flow is -amount at day 0 and each quota's capital, interest, commission, insurance and charge at its
	 * cumulative calendar days. The TIR is the rate per period of periodDays that brings the flow's present value to
	 * zero, made annual as (1 + r)^(360 / periodDays) - 1; the TEA is the nominal annual rate compounded every
	 * periodDays. Both in percent, rounded to the given decimals.
	 */
	public void calcularTIRnoPeriodica(List<QuotaBean> quotas, BigDecimal amount, Integer periodDays,
			BigDecimal nominalRate, Integer decimals) {
		double[] flows = new double[quotas.size()];
		double[] periods = new double[quotas.size()];
		double days = 0;
		for (int i = 0; i < flows.length; i++) {
			QuotaBean quota = quotas.get(i);
			days += quota.getNumerodiascalendario() == null ? periodDays : quota.getNumerodiascalendario();
			periods[i] = days / periodDays;
			for (BigDecimal value : new BigDecimal[] { quota.getCapital(), quota.getInteres(), quota.getComision(),
					quota.getSeguro(), quota.getCargo() }) {
				flows[i] += value == null ? 0 : value.doubleValue();
			}
		}
		double low = -0.99;
		double high = 10;
		for (int iteration = 0; iteration < 200; iteration++) {
			double rate = (low + high) / 2;
			double value = -amount.doubleValue();
			for (int i = 0; i < flows.length; i++) {
				value += flows[i] / Math.pow(1 + rate, periods[i]);
			}
			if (value > 0) {
				low = rate;
			} else {
				high = rate;
			}
		}
		double perYear = YEAR_DAYS / periodDays;
		tirAnnual = percent(Math.pow(1 + low, perYear) - 1, decimals);
		tea = getEffectiveRate(nominalRate, periodDays, CalculationBase.B360360, decimals);
	}

	/** The nominal annual rate compounded every periodDays of the base's year, in percent. */
	public BigDecimal getEffectiveRate(BigDecimal nominalRate, Integer periodDays, CalculationBase base,
			Integer decimals) {
		double perYear = (double) base.getYearDays() / periodDays;
		return percent(Math.pow(1 + nominalRate.doubleValue() / 100 / perYear, perYear) - 1, decimals);
	}

	private static BigDecimal percent(double rate, Integer decimals) {
		return BigDecimal.valueOf(rate * 100).setScale(decimals, RoundingMode.HALF_UP);
	}

	public BigDecimal getTea() {
		return tea;
	}

	public BigDecimal getTirAnnual() {
		return tirAnnual;
	}
}
