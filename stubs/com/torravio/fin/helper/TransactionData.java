// Stand-in for the Torravio core's transaction data: the last financial transaction run in the request.
package com.torravio.fin.helper;

import com.torravio.fin.common.FinancialTransaction;

public class TransactionData {

	private FinancialTransaction financialTransaction;

	public FinancialTransaction getFinancialTransaction() {
		return financialTransaction;
	}

	public void setFinancialTransaction(FinancialTransaction financialTransaction) {
		this.financialTransaction = financialTransaction;
	}
}
