// Stand-in for the Torravio core's persistence class of an account that a solicitude renews (TSOLICITUDRENOVACION).
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDRENOVACION")
public class Trenovationsolicitude {

	@EmbeddedId
	private TrenovationsolicitudeKey pk;

	private BigDecimal montoincremento;

	private BigDecimal montodisminucion;

	public TrenovationsolicitudeKey getPk() {
		return pk;
	}

	public BigDecimal getMontoincremento() {
		return montoincremento;
	}

	public BigDecimal getMontodisminucion() {
		return montodisminucion;
	}
}
