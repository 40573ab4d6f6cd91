// Stand-in for the Torravio core's request check: a control field must be sent with a value.
package com.torravio.fin.commonbusiness;

import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;

public class VerifyDetail {

	private final Detail detail;

	public VerifyDetail(Detail detail) {
		this.detail = detail;
	}

	public void existControlField(String name) {
		if (detail.findFieldByName(name) == null || detail.findFieldByName(name).getValue() == null) {
			throw new TorravioException("GEN002", "CAMPO DE CONTROL {0} NO ENVIADO", name);
		}
	}
}
