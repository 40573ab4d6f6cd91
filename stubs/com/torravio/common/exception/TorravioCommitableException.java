// Stand-in for the Torravio core's commit-and-stop exception: the processor commits and reports the code and message.
package com.torravio.common.exception;

public class TorravioCommitableException extends TorravioException {

	private static final long serialVersionUID = 1L;

	public TorravioCommitableException(String code, String message, Object[] params) {
		super(code, message, params);
	}
}
