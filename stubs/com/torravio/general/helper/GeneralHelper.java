// Stand-in for the Torravio core's general helper: new account numbers and their interbank codes.
package com.torravio.general.helper;

import java.math.BigInteger;

import com.torravio.general.secuence.AccountCode;

public class GeneralHelper {

	private static final GeneralHelper INSTANCE = new GeneralHelper();

	private Integer office;

	public static GeneralHelper getInstance() {
		return INSTANCE;
	}

	/** The office of the next account number. */
	public void setOficina(Integer office) {
		this.office = office;
	}

	/** Subsystem, opening branch and office (two digits each), then the next number of that prefix. */
	public String getAccountNumber(Integer company, String subsystem, String productGroup, String product,
			String bankType, String segmentType, Integer openingBranch, Integer externalOffice, String currency) {
		return AccountCode.next(company, String.format("%s%02d%02d", subsystem, openingBranch, office));
	}

	/** The company (three digits), the account and its ISO 7064 mod 97-10 check digits. */
	public String getAccountInterbank(String account, Integer company) {
		String code = String.format("%03d", company) + account;
		int check = 98 - new BigInteger(code + "00").mod(BigInteger.valueOf(97)).intValue();
		return code + String.format("%02d", check);
	}
}
