// Stand-in for the Torravio core's persistence class of TCUENTAFIRMANTES.
package com.torravio.hb.persistence.acco.view;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAFIRMANTES")
public class Tsignatoryaccount {

	@EmbeddedId
	private TsignatoryaccountKey pk;

	private Timestamp fdesde;

	private String categoriafirma;

	private String estatusfirma;

	private BigDecimal montomaximo;

	private Integer numerofirma;

	public Tsignatoryaccount() {
	}

	public Tsignatoryaccount(TsignatoryaccountKey pk, Timestamp fdesde) {
		this.pk = pk;
		this.fdesde = fdesde;
	}

	public void setCategoriafirma(String categoriafirma) {
		this.categoriafirma = categoriafirma;
	}

	public void setEstatusfirma(String estatusfirma) {
		this.estatusfirma = estatusfirma;
	}

	public void setMontomaximo(BigDecimal montomaximo) {
		this.montomaximo = montomaximo;
	}

	public void setNumerofirma(Integer numerofirma) {
		this.numerofirma = numerofirma;
	}
}
