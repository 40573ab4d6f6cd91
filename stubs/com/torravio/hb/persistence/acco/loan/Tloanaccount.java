// Stand-in for the Torravio core's persistence class of TCUENTACOLOCACIONES.
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTACOLOCACIONES")
public class Tloanaccount {

	@EmbeddedId
	private TloanaccountKey pk;

	private Date fdesembolso;

	private Integer periodosgraciatotal;

	private Integer cfrecuencia_interes;

	private String cmoneda;

	private Date fsolicitud;

	private BigDecimal montoinicial;

	private String cbasecalculo;

	private Date finiciopagos;

	private BigDecimal montoprestamo;

	private Integer plazo;

	public Date getFdesembolso() {
		return fdesembolso;
	}

	public BigDecimal getMontoprestamo() {
		return montoprestamo;
	}

	public Integer getPlazo() {
		return plazo;
	}
}
