// Stand-in for the Torravio core's persistence class of TSOLICITUDPARADESEMBOLSO.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPARADESEMBOLSO")
public class Tsolicitudefordisbursement {

	@EmbeddedId
	private TsolicitudefordisbursementKey pk;

	private String categoria;

	private String cconcepto;

	private String ccuenta_auxiliar;

	private String ccuenta_credito;

	private String cformadesembolso;

	private String cgrupobalance;

	private String cmoneda;

	private String codigocontable;

	private String compromisodesembolso;

	private Integer cpersona_banco;

	private Integer cpersona_beneficiario;

	private String ctipocuentaordenpago;

	private String cuentaordenpago;

	private String identificacionbeneficiario;

	private BigDecimal monto;

	private String nombrebeneficiario;

	@Column(precision = 19, scale = 6)
	private BigDecimal porcentaje;

	public TsolicitudefordisbursementKey getPk() {
		return pk;
	}

	public String getCategoria() {
		return categoria;
	}

	public String getCconcepto() {
		return cconcepto;
	}

	public String getCcuenta_auxiliar() {
		return ccuenta_auxiliar;
	}

	public String getCcuenta_credito() {
		return ccuenta_credito;
	}

	public String getCformadesembolso() {
		return cformadesembolso;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public String getCodigocontable() {
		return codigocontable;
	}

	public String getCompromisodesembolso() {
		return compromisodesembolso;
	}

	public Integer getCpersona_banco() {
		return cpersona_banco;
	}

	public Integer getCpersona_beneficiario() {
		return cpersona_beneficiario;
	}

	public String getCtipocuentaordenpago() {
		return ctipocuentaordenpago;
	}

	public String getCuentaordenpago() {
		return cuentaordenpago;
	}

	public String getIdentificacionbeneficiario() {
		return identificacionbeneficiario;
	}

	public BigDecimal getMonto() {
		return monto;
	}

	public String getNombrebeneficiario() {
		return nombrebeneficiario;
	}

	public BigDecimal getPorcentaje() {
		return porcentaje;
	}
}
