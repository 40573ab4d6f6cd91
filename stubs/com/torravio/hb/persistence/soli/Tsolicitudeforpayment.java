// Stand-in for the Torravio core's persistence class of TSOLICITUDPARAPAGOS.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPARAPAGOS")
public class Tsolicitudeforpayment {

	@EmbeddedId
	private TsolicitudeforpaymentKey pk;

	private String cconcepto;

	private String ccuenta_auxiliar;

	private String ccuenta_debito;

	private String cformapago;

	private String cmoneda;

	private String codigocontable;

	private String compromisopago;

	private Integer cpersona_banco;

	private String csubsistema_operacion;

	private String ctipocuentaordenpago;

	private String cuentaordenpago;

	private BigDecimal monto;

	@Column(precision = 19, scale = 6)
	private BigDecimal porcentaje;

	public TsolicitudeforpaymentKey getPk() {
		return pk;
	}

	public String getCconcepto() {
		return cconcepto;
	}

	public String getCcuenta_auxiliar() {
		return ccuenta_auxiliar;
	}

	public String getCcuenta_debito() {
		return ccuenta_debito;
	}

	public String getCformapago() {
		return cformapago;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public String getCodigocontable() {
		return codigocontable;
	}

	public String getCompromisopago() {
		return compromisopago;
	}

	public Integer getCpersona_banco() {
		return cpersona_banco;
	}

	public String getCsubsistema_operacion() {
		return csubsistema_operacion;
	}

	public String getCtipocuentaordenpago() {
		return ctipocuentaordenpago;
	}

	public String getCuentaordenpago() {
		return cuentaordenpago;
	}

	public BigDecimal getMonto() {
		return monto;
	}

	public BigDecimal getPorcentaje() {
		return porcentaje;
	}
}
