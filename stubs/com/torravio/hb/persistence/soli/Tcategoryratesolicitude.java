// Stand-in for the Torravio core's persistence class of TSOLICITUDCATEGORIASTASAS.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCATEGORIASTASAS")
public class Tcategoryratesolicitude {

	@EmbeddedId
	private TcategoryratesolicitudeKey pk;

	private String categoria_capital;

	private String cgrupobalance_capital;

	private String ctasareferencial;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasabase;

	private String relacionmatematica;

	@Column(precision = 19, scale = 6)
	private BigDecimal margen;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasa;

	public TcategoryratesolicitudeKey getPk() {
		return pk;
	}

	public BigDecimal getTasa() {
		return tasa;
	}
}
