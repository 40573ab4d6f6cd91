// Stand-in for the Torravio core's persistence class of TCUENTASRENOVACION.
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTASRENOVACION")
public class Trenewaccount {

	@EmbeddedId
	private TrenewaccountKey pk;

	private Timestamp fdesde;

	private BigDecimal montoarenovar;

	private String ccuenta_original;

	private String cmoneda;

	private String comentario;

	private Date freprogramacion;

	private BigDecimal montocapital;

	private BigDecimal montodisminucion;

	private BigDecimal montoincremento;

	private BigDecimal montointeres;

	private String numeromensaje;

	public Trenewaccount() {
	}

	public Trenewaccount(TrenewaccountKey pk, Timestamp fdesde, BigDecimal montoarenovar) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.montoarenovar = montoarenovar;
	}

	public void setMontodisminucion(BigDecimal montodisminucion) {
		this.montodisminucion = montodisminucion;
	}

	public void setMontoincremento(BigDecimal montoincremento) {
		this.montoincremento = montoincremento;
	}

	public void setNumeromensaje(String numeromensaje) {
		this.numeromensaje = numeromensaje;
	}

	public void setCcuenta_original(String ccuenta_original) {
		this.ccuenta_original = ccuenta_original;
	}

	public void setCmoneda(String cmoneda) {
		this.cmoneda = cmoneda;
	}

	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	public void setFreprogramacion(Date freprogramacion) {
		this.freprogramacion = freprogramacion;
	}

	public void setMontoarenovar(BigDecimal montoarenovar) {
		this.montoarenovar = montoarenovar;
	}

	public void setMontocapital(BigDecimal montocapital) {
		this.montocapital = montocapital;
	}

	public void setMontointeres(BigDecimal montointeres) {
		this.montointeres = montointeres;
	}
}
