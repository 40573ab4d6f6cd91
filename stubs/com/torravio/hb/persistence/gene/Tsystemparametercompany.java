// Stand-in for the Torravio core's persistence class of a company's system parameter.
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tsystemparametercompany {

	@EmbeddedId
	private TsystemparametercompanyKey pk;

	private String valortexto;

	public String getValortexto() {
		return valortexto;
	}
}
