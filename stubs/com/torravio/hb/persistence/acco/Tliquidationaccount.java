// Stand-in for the Torravio core's persistence class of TCUENTALIQUIDACION.
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTALIQUIDACION")
public class Tliquidationaccount {

	@EmbeddedId
	private TliquidationaccountKey pk;

	private Timestamp fdesde;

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

	private Timestamp fefectiva;

	private String incremento;

	private String negociable;

	private String numeromensaje;

	@Column(precision = 19, scale = 6)
	private BigDecimal porcentajeaplicado;

	@Column(precision = 19, scale = 6)
	private BigDecimal porcentajetarifario;

	private String registraensaldos;

	private Integer rubro;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasataaplicada;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasatarifario;

	private String transferencia;

	private BigDecimal valoraplicado;

	private BigDecimal valortarifario;

	private String versiontransaccion;

	public Tliquidationaccount() {
	}

	public Tliquidationaccount(TliquidationaccountKey pk, Timestamp fdesde) {
		this.pk = pk;
		this.fdesde = fdesde;
	}

	public void setCaja(String caja) {
		this.caja = caja;
	}

	public void setCsubsistema(String csubsistema) {
		this.csubsistema = csubsistema;
	}

	public void setCtransaccion(String ctransaccion) {
		this.ctransaccion = ctransaccion;
	}

	public void setFefectiva(Timestamp fefectiva) {
		this.fefectiva = fefectiva;
	}

	public void setIncremento(String incremento) {
		this.incremento = incremento;
	}

	public void setNumeromensaje(String numeromensaje) {
		this.numeromensaje = numeromensaje;
	}

	public void setRubro(Integer rubro) {
		this.rubro = rubro;
	}

	public void setValoraplicado(BigDecimal valoraplicado) {
		this.valoraplicado = valoraplicado;
	}

	public void setValortarifario(BigDecimal valortarifario) {
		this.valortarifario = valortarifario;
	}

	public void setVersiontransaccion(String versiontransaccion) {
		this.versiontransaccion = versiontransaccion;
	}

	public void setCmoneda(String cmoneda) {
		this.cmoneda = cmoneda;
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

	public void setDebito(String debito) {
		this.debito = debito;
	}

	public void setDescuento(String descuento) {
		this.descuento = descuento;
	}

	public void setDisminuyeentrega(String disminuyeentrega) {
		this.disminuyeentrega = disminuyeentrega;
	}

	public void setDistribuyecuota(String distribuyecuota) {
		this.distribuyecuota = distribuyecuota;
	}

	public void setNegociable(String negociable) {
		this.negociable = negociable;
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

	public void setTasataaplicada(BigDecimal tasataaplicada) {
		this.tasataaplicada = tasataaplicada;
	}

	public void setTasatarifario(BigDecimal tasatarifario) {
		this.tasatarifario = tasatarifario;
	}

	public void setTransferencia(String transferencia) {
		this.transferencia = transferencia;
	}
}
