// Stand-in for the Torravio core's frequencies: the code of each in the frequency table.
package com.torravio.common.helper;

public enum Frecuency {
	EXPIRATION(0);

	private final int code;

	Frecuency(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
