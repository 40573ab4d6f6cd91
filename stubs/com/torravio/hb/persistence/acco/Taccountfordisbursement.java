// Stand-in for the Torravio core's persistence class of TCUENTAPARADESEMBOLSO.
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAPARADESEMBOLSO")
public class Taccountfordisbursement {

	@EmbeddedId
	private TaccountfordisbursementKey pk;

	private Timestamp fdesde;

	private String cformadesembolso;

	private String cmoneda;

	private String categoria;

	private String cconcepto;

	private String ccuenta_auxiliar;

	private String ccuenta_credito;

	private String cgrupobalance;

	private String codigocontable;

	private Integer cpersona_banco;

	private Integer cpersona_beneficiario;

	private String ctipocuentaordenpago;

	private String cuentaordenpago;

	private String eventocancelacion;

	private String identificacionbeneficiario;

	private BigDecimal monto;

	private String nombrebeneficiario;

	@Column(precision = 19, scale = 6)
	private BigDecimal porcentaje;

	public Taccountfordisbursement() {
	}

	public Taccountfordisbursement(TaccountfordisbursementKey pk, Timestamp fdesde, String cformadesembolso, String cmoneda) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.cformadesembolso = cformadesembolso;
		this.cmoneda = cmoneda;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public void setEventocancelacion(String eventocancelacion) {
		this.eventocancelacion = eventocancelacion;
	}

	public void setCconcepto(String cconcepto) {
		this.cconcepto = cconcepto;
	}

	public void setCcuenta_auxiliar(String ccuenta_auxiliar) {
		this.ccuenta_auxiliar = ccuenta_auxiliar;
	}

	public void setCcuenta_credito(String ccuenta_credito) {
		this.ccuenta_credito = ccuenta_credito;
	}

	public void setCgrupobalance(String cgrupobalance) {
		this.cgrupobalance = cgrupobalance;
	}

	public void setCodigocontable(String codigocontable) {
		this.codigocontable = codigocontable;
	}

	public void setCpersona_banco(Integer cpersona_banco) {
		this.cpersona_banco = cpersona_banco;
	}

	public void setCpersona_beneficiario(Integer cpersona_beneficiario) {
		this.cpersona_beneficiario = cpersona_beneficiario;
	}

	public void setCtipocuentaordenpago(String ctipocuentaordenpago) {
		this.ctipocuentaordenpago = ctipocuentaordenpago;
	}

	public void setCuentaordenpago(String cuentaordenpago) {
		this.cuentaordenpago = cuentaordenpago;
	}

	public void setIdentificacionbeneficiario(String identificacionbeneficiario) {
		this.identificacionbeneficiario = identificacionbeneficiario;
	}

	public void setMonto(BigDecimal monto) {
		this.monto = monto;
	}

	public void setNombrebeneficiario(String nombrebeneficiario) {
		this.nombrebeneficiario = nombrebeneficiario;
	}

	public void setPorcentaje(BigDecimal porcentaje) {
		this.porcentaje = porcentaje;
	}
}
