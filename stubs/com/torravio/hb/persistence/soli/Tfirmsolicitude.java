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

	public String getCategoriafirma() {
		return categoriafirma;
	}

	public String getEstatusfirma() {
		return estatusfirma;
	}

	public BigDecimal getMontomaximo() {
		return montomaximo;
	}

	public Integer getNumerofirma() {
		return numerofirma;
	}
}
