// Stand-in for the Torravio core's persistence class of a term deposit solicitude (TSOLICITUDPLAZO).
package com.torravio.hb.persistence.soli.term;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPLAZO")
public class Ttermsolicitude {

	@EmbeddedId
	private TtermsolicitudeKey pk;

	private BigDecimal monto;

	private String renovacionautomatica;

	private String renovaintereses;

	private Integer cfrecuencia_interes;

	public TtermsolicitudeKey getPk() {
		return pk;
	}

	public String getRenovacionautomatica() {
		return renovacionautomatica;
	}

	public String getRenovaintereses() {
		return renovaintereses;
	}

	public Integer getCfrecuencia_interes() {
		return cfrecuencia_interes;
	}
}
