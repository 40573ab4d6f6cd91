// Stand-in for the Torravio core's persistence class of TSOLICITUDCUOTAS.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import com.torravio.common.QuotaBean;

@Entity
@Table(name = "TSOLICITUDCUOTAS")
public class Tquotasolicitude implements QuotaBean {

	@EmbeddedId
	private TquotasolicitudeKey pk;

	private BigDecimal capital;

	private BigDecimal capitalreducido;

	private BigDecimal cargo;

	private String cmoneda;

	private BigDecimal comision;

	private Date fvencimiento;

	private BigDecimal interes;

	private Integer numerodiasprovision;

	private BigDecimal seguro;

	private Integer numerodiascalendario;

	public Tquotasolicitude() {
	}

	public QuotaBean createInstance() {
		return new Tquotasolicitude();
	}

	public BigDecimal getCapital() {
		return capital;
	}

	public void setCapital(BigDecimal capital) {
		this.capital = capital;
	}

	public BigDecimal getInteres() {
		return interes;
	}

	public void setInteres(BigDecimal interes) {
		this.interes = interes;
	}

	public BigDecimal getComision() {
		return comision;
	}

	public void setComision(BigDecimal comision) {
		this.comision = comision;
	}

	public BigDecimal getSeguro() {
		return seguro;
	}

	public void setSeguro(BigDecimal seguro) {
		this.seguro = seguro;
	}

	public BigDecimal getCargo() {
		return cargo;
	}

	public void setCargo(BigDecimal cargo) {
		this.cargo = cargo;
	}

	public Integer getNumerodiascalendario() {
		return numerodiascalendario;
	}

	public void setNumerodiasprovision(Integer numerodiasprovision) {
		this.numerodiasprovision = numerodiasprovision;
	}

	public void setNumerodiascalendario(Integer numerodiascalendario) {
		this.numerodiascalendario = numerodiascalendario;
	}

	public BigDecimal getCapitalreducido() {
		return capitalreducido;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public Date getFvencimiento() {
		return fvencimiento;
	}

	public Integer getNumerodiasprovision() {
		return numerodiasprovision;
	}

	public TquotasolicitudeKey getPk() {
		return pk;
	}

	public void setCapitalreducido(BigDecimal capitalreducido) {
		this.capitalreducido = capitalreducido;
	}

	public void setCmoneda(String cmoneda) {
		this.cmoneda = cmoneda;
	}

	public void setFvencimiento(Date fvencimiento) {
		this.fvencimiento = fvencimiento;
	}

	public void setPk(TquotasolicitudeKey pk) {
		this.pk = pk;
	}
}
