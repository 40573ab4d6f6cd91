// Stand-in for the Torravio core's persistence class of TCUENTAPARAPAGOS.
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAPARAPAGOS")
public class Taccountforpayment {

	@EmbeddedId
	private TaccountforpaymentKey pk;

	private Timestamp fdesde;

	private String cformapago;

	private String cmoneda;

	private String cconcepto;

	private String ccuenta_auxiliar;

	private String ccuenta_debito;

	private String codigocontable;

	private Integer cpersona_banco;

	private String csubsistema_operacion;

	private String ctipocuentaordenpago;

	private String cuentaordenpago;

	private String eventorenovacion;

	private BigDecimal monto;

	@Column(precision = 19, scale = 6)
	private BigDecimal porcentaje;

	public Taccountforpayment() {
	}

	public Taccountforpayment(TaccountforpaymentKey pk, Timestamp fdesde, String cformapago, String cmoneda) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.cformapago = cformapago;
		this.cmoneda = cmoneda;
	}

	public void setEventorenovacion(String eventorenovacion) {
		this.eventorenovacion = eventorenovacion;
	}

	public void setCconcepto(String cconcepto) {
		this.cconcepto = cconcepto;
	}

	public void setCcuenta_auxiliar(String ccuenta_auxiliar) {
		this.ccuenta_auxiliar = ccuenta_auxiliar;
	}

	public void setCcuenta_debito(String ccuenta_debito) {
		this.ccuenta_debito = ccuenta_debito;
	}

	public void setCodigocontable(String codigocontable) {
		this.codigocontable = codigocontable;
	}

	public void setCpersona_banco(Integer cpersona_banco) {
		this.cpersona_banco = cpersona_banco;
	}

	public void setCsubsistema_operacion(String csubsistema_operacion) {
		this.csubsistema_operacion = csubsistema_operacion;
	}

	public void setCtipocuentaordenpago(String ctipocuentaordenpago) {
		this.ctipocuentaordenpago = ctipocuentaordenpago;
	}

	public void setCuentaordenpago(String cuentaordenpago) {
		this.cuentaordenpago = cuentaordenpago;
	}

	public void setMonto(BigDecimal monto) {
		this.monto = monto;
	}

	public void setPorcentaje(BigDecimal porcentaje) {
		this.porcentaje = porcentaje;
	}
}
