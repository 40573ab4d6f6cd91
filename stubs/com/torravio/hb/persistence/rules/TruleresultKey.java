// Stand-in for the Torravio core's key of TREGLASRESULTADOS.
package com.torravio.hb.persistence.rules;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TruleresultKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cregla;

	private String condiciones;

	private String variable;

	public String getVariable() {
		return variable;
	}
}
