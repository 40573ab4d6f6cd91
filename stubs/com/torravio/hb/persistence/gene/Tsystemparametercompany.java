// Stand-in for the Torravio core's persistence class of TPARAMETROSSISTEMACOMPANIA.
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPARAMETROSSISTEMACOMPANIA")
public class Tsystemparametercompany {

	@EmbeddedId
	private TsystemparametercompanyKey pk;

	private String valortexto;

	public String getValortexto() {
		return valortexto;
	}
}
