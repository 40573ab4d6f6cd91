// Stand-in for the Torravio core's business exception: a code and a {0}-style message; the processor rolls back.
package com.torravio.common.exception;

import java.text.MessageFormat;

public class TorravioException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public TorravioException(String code, String message, Object... params) {
		super(params == null || params.length == 0 ? message : MessageFormat.format(message, params));
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
