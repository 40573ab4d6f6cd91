// Stand-in for the Torravio core's persistence class of TSOLICITUDCOLOCACIONES.
package com.torravio.hb.persistence.soli.loan;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCOLOCACIONES")
public class Tloansolicitude {

	@EmbeddedId
	private TloansolicitudeKey pk;

	private String calculavalorpresente;

	private String cbasecalculo;

	private String cestadooperacion;

	private Integer cfrecuencia_capital;

	private Integer cfrecuencia_interes;

	private String ctipocuota;

	private Integer diadepago;

	private Date finiciopagos;

	private Date fsolicitud;

	private Date fvencimiento;

	private String gravafeci;

	private BigDecimal montoprestamo;

	private Integer numerocuotas;

	private Integer periodosgracia;

	private Integer plazo;

	private BigDecimal valorcuotafija;

	private Integer periodosgraciatotal;

	private BigDecimal montoinicial;

	private String cmoneda;

	public String getCestadooperacion() {
		return cestadooperacion;
	}

	public TloansolicitudeKey getPk() {
		return pk;
	}
}
