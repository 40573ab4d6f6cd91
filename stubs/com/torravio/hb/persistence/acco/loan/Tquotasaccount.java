// Stand-in for the Torravio core's persistence class of TCUENTACUOTAS.
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTACUOTAS")
public class Tquotasaccount {

	@EmbeddedId
	private TquotasaccountKey pk;

	private BigDecimal capital;

	private BigDecimal capitalreducido;

	private BigDecimal cargo;

	private String cmoneda;

	private BigDecimal comision;

	private Date fabono;

	private Date fpago;

	private Date fvencimiento;

	private BigDecimal interes;

	private Integer numerodiasprovision;

	private BigDecimal seguro;

	public BigDecimal getCapital() {
		return capital;
	}

	public BigDecimal getCapitalreducido() {
		return capitalreducido;
	}

	public BigDecimal getCargo() {
		return cargo;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public BigDecimal getComision() {
		return comision;
	}

	public Date getFabono() {
		return fabono;
	}

	public Date getFpago() {
		return fpago;
	}

	public Date getFvencimiento() {
		return fvencimiento;
	}

	public BigDecimal getInteres() {
		return interes;
	}

	public Integer getNumerodiasprovision() {
		return numerodiasprovision;
	}

	public TquotasaccountKey getPk() {
		return pk;
	}

	public BigDecimal getSeguro() {
		return seguro;
	}
}
