// Stand-in for the Torravio core's persistence class of TSOLICITUDFIRMANTES.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDFIRMANTES")
public class Tfirmsolicitude {

	@EmbeddedId
	private TfirmsolicitudeKey pk;

	private String categoriafirma;

	private String estatusfirma;

	private BigDecimal montomaximo;

	private Integer numerofirma;

	public TfirmsolicitudeKey getPk() {
		return pk;
	}
}
