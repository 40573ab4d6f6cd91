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

	public String getCalculavalorpresente() {
		return calculavalorpresente;
	}

	public String getCbasecalculo() {
		return cbasecalculo;
	}

	public Integer getCfrecuencia_capital() {
		return cfrecuencia_capital;
	}

	public Integer getCfrecuencia_interes() {
		return cfrecuencia_interes;
	}

	public String getCtipocuota() {
		return ctipocuota;
	}

	public Integer getDiadepago() {
		return diadepago;
	}

	public Date getFiniciopagos() {
		return finiciopagos;
	}

	public Date getFsolicitud() {
		return fsolicitud;
	}

	public Date getFvencimiento() {
		return fvencimiento;
	}

	public String getGravafeci() {
		return gravafeci;
	}

	public BigDecimal getMontoprestamo() {
		return montoprestamo;
	}

	public Integer getNumerocuotas() {
		return numerocuotas;
	}

	public Integer getPeriodosgracia() {
		return periodosgracia;
	}

	public Integer getPlazo() {
		return plazo;
	}

	public BigDecimal getValorcuotafija() {
		return valorcuotafija;
	}
}
