// Stand-in for the Torravio core's persistence class of TSOLICITUDLIQUIDACION.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDLIQUIDACION")
public class Tsolicitudeliquidation {

	@EmbeddedId
	private TsolicitudeliquidationKey pk;

	private String aplicaplazo;

	private String caja;

	private String cmoneda;

	private String csubsistema;

	private String ctransaccion;

	private String cuota;

	private Integer cuotadesde;

	private Integer cuotahasta;

	private String debito;

	private String descuento;

	private String disminuyeentrega;

	private String distribuyecuota;

	private Timestamp fdesde;

	private Timestamp fefectiva;

	private Date fliquidacion;

	private String incremento;

	private String negociable;

	private String numeromensaje;

	private Integer plazoaplicado;

	private Integer plazotarifario;

	@Column(scale = 6)
	private BigDecimal porcentajeaplicado;

	@Column(scale = 6)
	private BigDecimal porcentajetarifario;

	private String registraensaldos;

	private Integer rubro;

	@Column(scale = 6)
	private BigDecimal tasataaplicada;

	@Column(scale = 6)
	private BigDecimal tasatarifario;

	private String transferencia;

	private BigDecimal valoraplicado;

	private BigDecimal valortarifario;

	private String versiontransaccion;

	public Tsolicitudeliquidation() {
	}

	public Tsolicitudeliquidation(TsolicitudeliquidationKey pk, Timestamp fdesde) {
		this.pk = pk;
		this.fdesde = fdesde;
	}

	public String getCaja() {
		return caja;
	}

	public String getCsubsistema() {
		return csubsistema;
	}

	public String getCtransaccion() {
		return ctransaccion;
	}

	public Timestamp getFdesde() {
		return fdesde;
	}

	public String getIncremento() {
		return incremento;
	}

	public TsolicitudeliquidationKey getPk() {
		return pk;
	}

	public Integer getRubro() {
		return rubro;
	}

	public BigDecimal getValoraplicado() {
		return valoraplicado;
	}

	public BigDecimal getValortarifario() {
		return valortarifario;
	}

	public String getVersiontransaccion() {
		return versiontransaccion;
	}

	public void setCaja(String caja) {
		this.caja = caja;
	}

	public void setCmoneda(String cmoneda) {
		this.cmoneda = cmoneda;
	}

	public void setDebito(String debito) {
		this.debito = debito;
	}

	public void setDescuento(String descuento) {
		this.descuento = descuento;
	}

	public void setDisminuyeentrega(String disminuyeentrega) {
		this.disminuyeentrega = disminuyeentrega;
	}

	public void setIncremento(String incremento) {
		this.incremento = incremento;
	}

	public void setPlazoaplicado(Integer plazoaplicado) {
		this.plazoaplicado = plazoaplicado;
	}

	public void setValoraplicado(BigDecimal valoraplicado) {
		this.valoraplicado = valoraplicado;
	}

	public void setValortarifario(BigDecimal valortarifario) {
		this.valortarifario = valortarifario;
	}

	public void setAplicaplazo(String aplicaplazo) {
		this.aplicaplazo = aplicaplazo;
	}

	public void setCtransaccion(String ctransaccion) {
		this.ctransaccion = ctransaccion;
	}

	public void setCuota(String cuota) {
		this.cuota = cuota;
	}

	public void setCuotadesde(Integer cuotadesde) {
		this.cuotadesde = cuotadesde;
	}

	public void setCuotahasta(Integer cuotahasta) {
		this.cuotahasta = cuotahasta;
	}

	public void setDistribuyecuota(String distribuyecuota) {
		this.distribuyecuota = distribuyecuota;
	}

	public void setNegociable(String negociable) {
		this.negociable = negociable;
	}

	public void setPlazotarifario(Integer plazotarifario) {
		this.plazotarifario = plazotarifario;
	}

	public void setPorcentajeaplicado(BigDecimal porcentajeaplicado) {
		this.porcentajeaplicado = porcentajeaplicado;
	}

	public void setPorcentajetarifario(BigDecimal porcentajetarifario) {
		this.porcentajetarifario = porcentajetarifario;
	}

	public void setRegistraensaldos(String registraensaldos) {
		this.registraensaldos = registraensaldos;
	}

	public void setRubro(Integer rubro) {
		this.rubro = rubro;
	}

	public void setTasataaplicada(BigDecimal tasataaplicada) {
		this.tasataaplicada = tasataaplicada;
	}

	public void setTasatarifario(BigDecimal tasatarifario) {
		this.tasatarifario = tasatarifario;
	}

	public void setTransferencia(String transferencia) {
		this.transferencia = transferencia;
	}

	public void setVersiontransaccion(String versiontransaccion) {
		this.versiontransaccion = versiontransaccion;
	}

	public void setCsubsistema(String csubsistema) {
		this.csubsistema = csubsistema;
	}

	public String getCuota() {
		return cuota;
	}

	public Integer getCuotadesde() {
		return cuotadesde;
	}

	public Integer getCuotahasta() {
		return cuotahasta;
	}

	public String getDistribuyecuota() {
		return distribuyecuota;
	}
}
