/*
 * Builds exchange debit requests that fund the renewal of the term account held in taccount from
 * the accounts named in its renewal rows, then processes them through ExchangeFinancialRequest.
 * process reads the current renewal rows for the account and company and passes them to
 * processDebitTermAccountTaccount, which calls addExchangeRequest once per row. addExchangeRequest
 * works out the amount to receive, the debit account's currency and branch, and the origin amount.
 * isExpired and expiredValue are instance fields set while reading the solicitude's rescheduled
 * quota rows.
 */
package com.torravio.solicitude.fin;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.financial.ExchangeRequest;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.exchange.ExchangeFinancialRequest;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Trenewaccount;
import com.torravio.hb.persistence.soli.Trescheduledsolicitude;
import com.torravio.solicitude.helper.SolicitudeEventTypes;

import java.math.BigDecimal;
import java.util.List;

public class FinancialPaymentRenovation {

	/**
	 * Term account being renewed; it supplies the account key, company, solicitude, client,
	 * subsystem and the credit-side branch and office.
	 */
	private Taccount taccount;

	/**
	 * Set true by addExchangeRequest when a rescheduled row has capital but no rescheduled value;
	 * only then is expiredValue added to an increased renewal amount.
	 */
	private Boolean isExpired = false;

	/**
	 * Sum of montocapital over the qualifying rescheduled rows, reset to zero at the start of each
	 * addExchangeRequest call.
	 */
	private BigDecimal expiredValue = Constant.BD_ZERO;

	/**
	 * Selects the solicitude's current rescheduled quota rows, those whose fhasta equals the
	 * default expiry timestamp.
	 */
	private static final String TRESCHEDULEDSOLICITUDE = "from com.torravio.hb.persistence.soli.Trescheduledsolicitude T WHERE T.pk.csolicitud=:solicitude and pk.fhasta=:vFecha ";

	/**
	 * Current renewal rows of one account and company; each row names in ccuenta_renovar the
	 * account to debit.
	 */
	private static final String HQL_RENEWAL_ACCOUNTS = "FROM com.torravio.hb.persistence.acco.Trenewaccount t"
			+ " WHERE t.pk.ccuenta = :account"
			+ " AND t.pk.cpersona_compania = :company"
			+ " AND t.pk.fhasta = :fhasta";

	public FinancialPaymentRenovation(Taccount pTaccount) {
		taccount = pTaccount;

	}

	public void process(FinancialRequest pFinancialRequest) throws Exception {
		List<Trenewaccount> renewAccounts = getRenewalAccounts();
		processDebitTermAccountTaccount(renewAccounts, pFinancialRequest);
	}

	private List<Trenewaccount> getRenewalAccounts() throws Exception {
		UtilHB utilHB = new UtilHB(HQL_RENEWAL_ACCOUNTS);
		utilHB.setString("account", taccount.getPk().getCcuenta());
		utilHB.setInteger("company", taccount.getPk().getCpersona_compania());
		utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setReadonly(true);
		return utilHB.getList(false);
	}

	public void processDebitTermAccountTaccount(List<Trenewaccount> renewAccounts, FinancialRequest pFinancialRequest)
			throws Exception {

		// With no renewal rows the request's items are left as they were.
		if (renewAccounts.isEmpty()) {
			return;
		}

		// Existing items are cleared before the exchange requests are built and processed against
		// this request.
		pFinancialRequest.cleanItems();
		ExchangeFinancialRequest exchange = new ExchangeFinancialRequest();

		for (Trenewaccount renewAccount : renewAccounts) {
			addExchangeRequest(exchange, renewAccount, SolicitudeEventTypes.SOLICITUDE_DEBIT_RENEWAL.name());
		}

		if (!exchange.getlExchangerequest().isEmpty()) {
			exchange.process(pFinancialRequest);
		}
	}

	private void addExchangeRequest(ExchangeFinancialRequest pExchangeFinancial, Trenewaccount renewAccount,
			String pEvent) throws Exception {
		// Defaults to the term account's currency and is replaced by the debit account's currency
		// when that account is found.
		String currency = taccount.getCmoneda();
		Long solicitude = taccount.getCsolicitud();

		UtilHB utilHB = new UtilHB(TRESCHEDULEDSOLICITUDE);
		utilHB.setLong("solicitude", solicitude);
		utilHB.setTimestamp("vFecha", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		List<Trescheduledsolicitude> ltrescheduledsolicitude = utilHB.getList(false);
		// The rescheduled rows depend only on the solicitude, so each call rebuilds the same sum,
		// e.g. two qualifying rows with capital 100 and 50 give 150.
		expiredValue = Constant.BD_ZERO;
		if (!ltrescheduledsolicitude.isEmpty()) {
			for (Trescheduledsolicitude trescheduledsolicitude : ltrescheduledsolicitude) {
				BigDecimal valorreprogramado = trescheduledsolicitude.getValorreprogramado();
				BigDecimal montocapital = trescheduledsolicitude.getMontocapital();
				if ((valorreprogramado == null) && (montocapital != null)) {
					isExpired = true;
					expiredValue = expiredValue.add(montocapital);
				}
			}
		}

		// The debit account may be null; then the term account currency is kept, the debit branch
		// and office are passed as null and sameclient stays false.
		Taccount tdebitaccount = TransactionHelper.getTransactionData().getAccount(
				renewAccount.getPk().getCpersona_compania(), renewAccount.getPk().getCcuenta_renovar());
		if (tdebitaccount != null) {
			currency = tdebitaccount.getCmoneda();
		}

		boolean sameclient = false;

		if (tdebitaccount != null && taccount.getCpersona_cliente().compareTo(tdebitaccount.getCpersona_cliente()) == 0) {
			sameclient = true;
		}
		BigDecimal montoRecibir = null;
		// A nonzero decrease takes montoarenovar; otherwise a nonzero increase with expired quotas
		// takes capital plus expiredValue (capital 1000, expiredValue 150 gives 1150); otherwise
		// plain capital.
		if ((renewAccount.getMontodisminucion() != null)
				&& (renewAccount.getMontodisminucion().compareTo(new BigDecimal(Constant.BD_ZERO_INTEGER)) != 0)) {
			montoRecibir = renewAccount.getMontoarenovar();
		}
		else {
			if ((renewAccount.getMontoincremento() != null)
					&& (renewAccount.getMontoincremento().compareTo(new BigDecimal(Constant.BD_ZERO_INTEGER)) != 0)
					&& isExpired) {
				montoRecibir = renewAccount.getMontocapital().add(expiredValue);
			}
			else {
				montoRecibir = renewAccount.getMontocapital();
			}
		}

		// Source currency is the debit account's currency, and the target currency is the renewal
		// row's; the debit side uses the debit account's branch and office, the credit side the
		// term account's.
		ExchangeRequest exchange = pExchangeFinancial.addExchangeRequest(currency, null, renewAccount.getCmoneda(),
				montoRecibir, renewAccount.getPk().getCpersona_compania(), "D", "O", tdebitaccount != null ? tdebitaccount.getCsucursal() : null,
				tdebitaccount != null ? tdebitaccount.getCoficina() : null, taccount.getCsucursal(), taccount.getCoficina(), sameclient);
		exchange.setOriginaccount(renewAccount.getPk().getCcuenta_renovar());
		exchange.setAccountcompany(renewAccount.getPk().getCpersona_compania());
		exchange.setEvent(pEvent);
		exchange.setSubsystemevent(taccount.getCsubsistema());
		// With a nonzero decrease the origin amount is capital minus the decrease, e.g. 1000 minus
		// 300 gives 700; otherwise it is the full capital.
		if ((renewAccount.getMontodisminucion() != null)
				&& (renewAccount.getMontodisminucion().compareTo(new BigDecimal(Constant.BD_ZERO_INTEGER)) != 0)) {
			exchange.setOriginamount(renewAccount.getMontocapital().subtract(renewAccount.getMontodisminucion()));
		}
		else {
			exchange.setOriginamount(renewAccount.getMontocapital());
		}

	}

}
