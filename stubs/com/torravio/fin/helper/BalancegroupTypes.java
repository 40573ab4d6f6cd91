// Stand-in for the Torravio core's balance groups (the codes are not in the module: 1 assets, 2 liabilities).
package com.torravio.fin.helper;

public enum BalancegroupTypes {

	ASSETS("1"),
	LIABILITIES("2");

	private final String code;

	BalancegroupTypes(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
