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

	private String exoneradoimpuesto;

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

	public String getExoneradoimpuesto() {
		return exoneradoimpuesto;
	}
}
