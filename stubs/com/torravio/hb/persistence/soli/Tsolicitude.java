// Stand-in for the Torravio core's persistence class of TSOLICITUD.
package com.torravio.hb.persistence.soli;

import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUD")
public class Tsolicitude {

	@EmbeddedId
	private TsolicitudeKey pk;

	private String cestatussolicitud;

	private Integer cpersona_cliente;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String cmoneda;

	private String cdestinofondos;

	private Integer csucursal;

	private Integer coficina;

	private String ctipobanca;

	private String ctiposegmento;

	private String cusuario_oficialcuenta;

	private String nombrecuenta;

	private Integer csucursal_apertura;

	private Integer coficina_apertura;

	private String cusuario_ingreso;

	private String cusuario_modificacion;

	private Date fapertura;

	private Date fsolicitud;

	private String ccuenta;

	private String nivelseguridad;

	private String numeromensaje;

	private String cagrupacioncontable;

	private String cclasificacioncontable;

	private String ccondicionoperativa;

	private String cindicadoroperacionexenta;

	private Integer cmotivoestatussolicitud;

	private Integer coficinaexterna;

	private Integer cpersona_asesorexterno;

	private String cproductopromocion;

	private String ctarifario;

	private String cusuario_autorizador;

	private String exoneradoimpuesto;

	private Date fconfirmacion;

	public String getCgrupoproducto() {
		return cgrupoproducto;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public String getCproducto() {
		return cproducto;
	}

	public String getCsubsistema() {
		return csubsistema;
	}

	public Date getFapertura() {
		return fapertura;
	}

	public TsolicitudeKey getPk() {
		return pk;
	}

	public void setCestatussolicitud(String cestatussolicitud) {
		this.cestatussolicitud = cestatussolicitud;
	}

	public void setFapertura(Date fapertura) {
		this.fapertura = fapertura;
	}

	public String getCestatussolicitud() {
		return cestatussolicitud;
	}

	public String getCcuenta() {
		return ccuenta;
	}

	public Integer getCpersona_cliente() {
		return cpersona_cliente;
	}

	public String getNivelseguridad() {
		return nivelseguridad;
	}

	public String getCagrupacioncontable() {
		return cagrupacioncontable;
	}

	public String getCclasificacioncontable() {
		return cclasificacioncontable;
	}

	public String getCcondicionoperativa() {
		return ccondicionoperativa;
	}

	public String getCindicadoroperacionexenta() {
		return cindicadoroperacionexenta;
	}

	public Integer getCoficina() {
		return coficina;
	}

	public Integer getCoficina_apertura() {
		return coficina_apertura;
	}

	public Integer getCoficinaexterna() {
		return coficinaexterna;
	}

	public Integer getCpersona_asesorexterno() {
		return cpersona_asesorexterno;
	}

	public String getCproductopromocion() {
		return cproductopromocion;
	}

	public Integer getCsucursal() {
		return csucursal;
	}

	public Integer getCsucursal_apertura() {
		return csucursal_apertura;
	}

	public String getCtarifario() {
		return ctarifario;
	}

	public String getCtipobanca() {
		return ctipobanca;
	}

	public String getCtiposegmento() {
		return ctiposegmento;
	}

	public String getCusuario_ingreso() {
		return cusuario_ingreso;
	}

	public String getCusuario_oficialcuenta() {
		return cusuario_oficialcuenta;
	}

	public String getExoneradoimpuesto() {
		return exoneradoimpuesto;
	}

	public String getNombrecuenta() {
		return nombrecuenta;
	}

	public void setCcondicionoperativa(String ccondicionoperativa) {
		this.ccondicionoperativa = ccondicionoperativa;
	}

	public void setCcuenta(String ccuenta) {
		this.ccuenta = ccuenta;
	}

	public void setCmotivoestatussolicitud(Integer cmotivoestatussolicitud) {
		this.cmotivoestatussolicitud = cmotivoestatussolicitud;
	}

	public void setCusuario_autorizador(String cusuario_autorizador) {
		this.cusuario_autorizador = cusuario_autorizador;
	}

	public void setNumeromensaje(String numeromensaje) {
		this.numeromensaje = numeromensaje;
	}
}
