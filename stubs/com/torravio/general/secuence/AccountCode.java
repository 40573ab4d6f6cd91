// Stand-in for the Torravio core's account number sequence: the next number of an account prefix.
package com.torravio.general.secuence;

import com.torravio.common.hb.UtilHB;

public class AccountCode {

	/** The prefix followed by the next of its 4-digit numbers among the accounts of the company. */
	public static synchronized String next(Integer company, String prefix) {
		UtilHB utilHB = new UtilHB("select max(a.pk.ccuenta) from com.torravio.hb.persistence.acco.Taccountid a"
				+ " where a.pk.cpersona_compania = :company and a.pk.ccuenta like :prefix");
		utilHB.setInteger("company", company);
		utilHB.setString("prefix", prefix + "____");
		String last = (String) utilHB.getObject();
		int next = last == null ? 1 : Integer.parseInt(last.substring(prefix.length())) + 1;
		return prefix + String.format("%04d", next);
	}
}
