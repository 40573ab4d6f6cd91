/*
 * Posts the recovery of an anticipated rate on a loan account. When the loan is flagged with
 * tasaanticipada "1", isPermit adds the interest, commission, insurance and charge of the
 * account's quota into amount. process then posts that amount as two items: one under the event's
 * item definition and one under its paired item. isPermit must run before addItemRequest because
 * it both decides and fills amount. The transaction comes from the subsystem event
 * RATE_ADVANCE_RECOVERY, and FinancialTransaction is only built when items were added.
 */
package com.torravio.solicitude.fin;

import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.loan.Tloanaccount;
import com.torravio.hb.persistence.acco.loan.TloanaccountKey;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.helper.InstallmentHelper;

import java.math.BigDecimal;

public class FinantialRateAdvance {
	private Taccount taccount = null;

	/**
	 * Subaccount written on both items; the constructor replaces this default.
	 */
	private Integer subaccount = Constant.BD_SUBACCOUNT;

	/**
	 * Starts at zero and is accumulated by isPermit from the quota components.
	 */
	private BigDecimal amount = Constant.BD_ZERO;

	/**
	 * Movement sequence set on the request; the two-argument constructor leaves it at 0.
	 */
	private Integer secuence;

	public FinantialRateAdvance(Taccount ptaccount, Integer pSubaccount) {
		this.taccount = ptaccount;
		this.secuence = 0;
		this.subaccount = pSubaccount;
	}

	public FinantialRateAdvance(Taccount ptaccount, Integer pSubaccount, Integer pSecuenceMovement) {
		this(ptaccount, pSubaccount);
		this.secuence = pSecuenceMovement;
	}

	public void process(FinancialRequest pFinancialRequest) throws Exception {

		// When not permitted, the request is returned untouched.
		if (!this.isPermit()) {
			return;
		}

		// Items are cleared and the movement sequence set before the event's transaction is
		// applied to the request.
		pFinancialRequest.cleanItems();

		pFinancialRequest.setSequencemovement(secuence);

		// The event, looked up by the account's subsystem and company, supplies the transaction
		// subsystem, code, version and the item used for the first entry.
		Tsubsystemtransactionevent event = FinancialHelper.getInstance().getTsubsystemtransactionevent(
				taccount.getCsubsistema(), "RATE_ADVANCE_RECOVERY", taccount.getPk().getCpersona_compania());
		Transaction transaction = new Transaction(event.getCsubsistema_transaccion(), event.getCtransaccion(),
				event.getVersiontransaccion());
		Titemdefinition titemdefinitionRubro = transaction.getTitemdefinition(event.getRubro());

		pFinancialRequest.setSubsystem(event.getCsubsistema_transaccion());
		pFinancialRequest.setTransaction(event.getCtransaccion());
		pFinancialRequest.setVersion(event.getVersiontransaccion());

		this.addItemRequest(pFinancialRequest, titemdefinitionRubro);

		if (!pFinancialRequest.getItems().isEmpty()) {
			// The request is handed to FinancialTransaction with the current transaction and
			// balance data.
			new FinancialTransaction(pFinancialRequest, TransactionHelper.getTransactionData(),
					TransactionBalance.getBalanceData());
		}
	}

	/**
	 * Loads the current loan row, keyed by account, default expiry timestamp and company, and
	 * tests its anticipated-rate flag.
	 */
	private Boolean isPermit() throws Exception {
		Boolean permit = false;

		TloanaccountKey loanAccountKey = new TloanaccountKey(taccount.getPk().getCcuenta(),
				ApplicationDates.getDefaultExpiryTimestamp(), taccount.getPk().getCpersona_compania());
		Tloanaccount tloanaccount = (Tloanaccount) Helper.getBean(Tloanaccount.class, loanAccountKey);

		if (tloanaccount.getTasaanticipada().compareTo("1") == 0) {
			permit = true;

			// The quota is read with Constant.BD_SUBACCOUNT, not the subaccount field; e.g.
			// interest 40, commission 5, insurance 3 and charge 2 make amount 50.
			Tquotasaccount pTquotasaccount = InstallmentHelper.getInstance().getQuota(
					taccount, Constant.BD_SUBACCOUNT);

			amount = amount.add(pTquotasaccount.getInteres());
			amount = amount.add(pTquotasaccount.getComision());
			amount = amount.add(pTquotasaccount.getSeguro());
			amount = amount.add(pTquotasaccount.getCargo());

		}

		return permit;
	}

	private void addItemRequest(FinancialRequest pFinancialRequest, Titemdefinition pTitemdefinition) throws Exception {
		// Both items carry the same account, subaccount, amount and currency. They differ only in
		// item code: the definition's own item here, its paired item (getRubro_par) below.
		ItemRequest itemdeb = new ItemRequest(pTitemdefinition.getPk().getRubro(),
				taccount.getPk().getCpersona_compania(), taccount.getPk().getCcuenta(), subaccount, amount,
				taccount.getCmoneda());
		itemdeb.setRepeating(true);
		pFinancialRequest.addItem(itemdeb);

		ItemRequest itemcre = new ItemRequest(pTitemdefinition.getRubro_par(), taccount.getPk().getCpersona_compania(),
				taccount.getPk().getCcuenta(), subaccount, amount, taccount.getCmoneda());
		itemcre.setRepeating(true);
		pFinancialRequest.addItem(itemcre);
	}

}
