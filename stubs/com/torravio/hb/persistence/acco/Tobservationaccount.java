// Stand-in for the Torravio core's persistence class of TCUENTAOBSERVACIONES.
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAOBSERVACIONES")
public class Tobservationaccount {

	@EmbeddedId
	private TobservationaccountKey pk;

	private Timestamp fdesde;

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

	public Tobservationaccount() {
	}

	public Tobservationaccount(TobservationaccountKey pk, Timestamp fdesde) {
		this.pk = pk;
		this.fdesde = fdesde;
	}

	public void setCadacuantosdias(Integer cadacuantosdias) {
		this.cadacuantosdias = cadacuantosdias;
	}

	public void setCusuario(String cusuario) {
		this.cusuario = cusuario;
	}

	public void setCusuario_verificacion(String cusuario_verificacion) {
		this.cusuario_verificacion = cusuario_verificacion;
	}

	public void setFortalezariesgo(String fortalezariesgo) {
		this.fortalezariesgo = fortalezariesgo;
	}

	public void setInformacionvalida(String informacionvalida) {
		this.informacionvalida = informacionvalida;
	}

	public void setMontoobservacion(BigDecimal montoobservacion) {
		this.montoobservacion = montoobservacion;
	}

	public void setObjetivo(String objetivo) {
		this.objetivo = objetivo;
	}

	public void setObservacionesoperativas(String observacionesoperativas) {
		this.observacionesoperativas = observacionesoperativas;
	}

	public void setPlazototaldias(Integer plazototaldias) {
		this.plazototaldias = plazototaldias;
	}

	public void setPorcentajerepago(BigDecimal porcentajerepago) {
		this.porcentajerepago = porcentajerepago;
	}

	public void setRecomendaciones(String recomendaciones) {
		this.recomendaciones = recomendaciones;
	}

	public void setRiesgogarantias(String riesgogarantias) {
		this.riesgogarantias = riesgogarantias;
	}

	public void setSituacionactual(String situacionactual) {
		this.situacionactual = situacionactual;
	}

	public void setSituacionfinanciera(String situacionfinanciera) {
		this.situacionfinanciera = situacionfinanciera;
	}
}
