// Stand-in for the Torravio core's holder of the transaction data of the request that the current thread runs.
package com.torravio.fin.helper;

public class TransactionHelper {

	private static final ThreadLocal<TransactionData> DATA = new ThreadLocal<TransactionData>();

	public static TransactionData getTransactionData() {
		return DATA.get();
	}

	public static void setTransactionData(TransactionData transactionData) {
		DATA.set(transactionData);
	}
}
