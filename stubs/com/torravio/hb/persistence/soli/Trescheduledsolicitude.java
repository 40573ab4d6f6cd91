// Stand-in for the Torravio core's persistence class of the accounts that a solicitude renews (TSOLICITUDCUENTASARENOVAR).
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDCUENTASARENOVAR")
public class Trescheduledsolicitude {

	@EmbeddedId
	private TrescheduledsolicitudeKey pk;

	private String ccuenta;

	private String cmoneda;

	private String comentario;

	private Date freprogramacion;

	private BigDecimal montocapital;

	private BigDecimal montointeres;

	private BigDecimal valorreprogramado;

	public String getCcuenta() {
		return ccuenta;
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

	public BigDecimal getMontocapital() {
		return montocapital;
	}

	public BigDecimal getMontointeres() {
		return montointeres;
	}

	public TrescheduledsolicitudeKey getPk() {
		return pk;
	}

	public BigDecimal getValorreprogramado() {
		return valorreprogramado;
	}
}
