// Stand-in for the Torravio core's persistence class of the rates of a back-to-back view account (TCUENTAVISTATASAS).
package com.torravio.hb.persistence.acco.view;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAVISTATASAS")
public class Tviewaccountrate {

	@EmbeddedId
	private TviewaccountrateKey pk;

	private String cmoneda;

	private String ctarifariotasa;

	private Integer plazominimo;

	private Integer plazomaximo;

	private BigDecimal montominimo;

	private BigDecimal montomaximo;

	private String categoria;

	private String cgrupobalance;

	private String ctasareferencial;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasabase;

	private String relacionmatematica;

	@Column(precision = 19, scale = 6)
	private BigDecimal margen;
}
