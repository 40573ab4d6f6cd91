// Stand-in for the Torravio core's persistence class of TSOLICITUDOBSERVACIONES.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDOBSERVACIONES")
public class Tobservationsolicitude {

	@EmbeddedId
	private TobservationsolicitudeKey pk;

	private Integer cadacuantosdias;

	private String cusuario;

	private String cusuario_verificacion;

	private String fortalezariesgo;

	private String informacionvalida;

	private BigDecimal montoobservacion;

	private String objetivo;

	private String observacionesoperativas;

	private Integer plazototaldias;

	private BigDecimal porcentajerepago;

	private String recomendaciones;

	private String riesgogarantias;

	private String situacionactual;

	private String situacionfinanciera;

	public Integer getCadacuantosdias() {
		return cadacuantosdias;
	}

	public String getCusuario() {
		return cusuario;
	}

	public String getCusuario_verificacion() {
		return cusuario_verificacion;
	}

	public String getFortalezariesgo() {
		return fortalezariesgo;
	}

	public String getInformacionvalida() {
		return informacionvalida;
	}

	public BigDecimal getMontoobservacion() {
		return montoobservacion;
	}

	public String getObjetivo() {
		return objetivo;
	}

	public String getObservacionesoperativas() {
		return observacionesoperativas;
	}

	public TobservationsolicitudeKey getPk() {
		return pk;
	}

	public Integer getPlazototaldias() {
		return plazototaldias;
	}

	public BigDecimal getPorcentajerepago() {
		return porcentajerepago;
	}

	public String getRecomendaciones() {
		return recomendaciones;
	}

	public String getRiesgogarantias() {
		return riesgogarantias;
	}

	public String getSituacionactual() {
		return situacionactual;
	}

	public String getSituacionfinanciera() {
		return situacionfinanciera;
	}
}
