// Stand-in for the Torravio core's persistence class of an authorization of a transaction message by rule.
package com.torravio.hb.persistence.register;

import java.sql.Clob;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;

@Entity
public class Ttransactionauthorization {

	@EmbeddedId
	private TtransactionauthorizationKey pk;

	private String csubsistema;

	private String ctransaccion;

	private String versiontransaccion;

	private Long csolicitud;

	private String cestatusautorizacion;

	private String cusuario_movimiento;

	private String cusuario_autoriza;

	private String cusuario_rechaza;

	private Integer crol_usuario;

	private String observaciones;

	@Lob
	private Clob mensaje;

	public TtransactionauthorizationKey getPk() {
		return pk;
	}

	public String getCestatusautorizacion() {
		return cestatusautorizacion;
	}

	public void setCestatusautorizacion(String cestatusautorizacion) {
		this.cestatusautorizacion = cestatusautorizacion;
	}

	public String getCusuario_movimiento() {
		return cusuario_movimiento;
	}

	public void setCusuario_autoriza(String cusuario_autoriza) {
		this.cusuario_autoriza = cusuario_autoriza;
	}

	public void setCusuario_rechaza(String cusuario_rechaza) {
		this.cusuario_rechaza = cusuario_rechaza;
	}

	public void setCrol_usuario(Integer crol_usuario) {
		this.crol_usuario = crol_usuario;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public Clob getMensaje() {
		return mensaje;
	}

	public void setMensaje(Clob mensaje) {
		this.mensaje = mensaje;
	}
}
