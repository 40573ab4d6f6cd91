// Stand-in for the Torravio core's persistence class of TREGLASRESULTADOS.
package com.torravio.hb.persistence.rules;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TREGLASRESULTADOS")
public class Truleresult {

	@EmbeddedId
	private TruleresultKey pk;

	private String valor;

	public TruleresultKey getPk() {
		return pk;
	}

	public String getValor() {
		return valor;
	}
}
