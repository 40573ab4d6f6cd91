// Stand-in for the Torravio core's persistence class of TSOLICITUDRENOVACION.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDRENOVACION")
public class Trenovationsolicitude {

	@EmbeddedId
	private TrenovationsolicitudeKey pk;

	private String ccuenta_original;

	private String cmoneda;

	private String comentario;

	private Date freprogramacion;

	private BigDecimal montoarenovar;

	private BigDecimal montocapital;

	private BigDecimal montodisminucion;

	private BigDecimal montoincremento;

	private BigDecimal montointeres;

	public TrenovationsolicitudeKey getPk() {
		return pk;
	}

	public BigDecimal getMontoincremento() {
		return montoincremento;
	}

	public BigDecimal getMontodisminucion() {
		return montodisminucion;
	}

	public String getCcuenta_original() {
		return ccuenta_original;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public String getComentario() {
		return comentario;
	}

	public Date getFreprogramacion() {
		return freprogramacion;
	}

	public BigDecimal getMontoarenovar() {
		return montoarenovar;
	}

	public BigDecimal getMontocapital() {
		return montocapital;
	}

	public BigDecimal getMontointeres() {
		return montointeres;
	}
}
