// Stand-in for the Torravio core's persistence class of a solicitude's form of payment (TSOLICITUDPARADESEMBOLSO).
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPARADESEMBOLSO")
public class Tsolicitudefordisbursement {

	@EmbeddedId
	private TsolicitudefordisbursementKey pk;

	private String categoria;

	public String getCategoria() {
		return categoria;
	}
}
