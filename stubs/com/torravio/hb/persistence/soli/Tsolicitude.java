// Stand-in for the Torravio core's persistence class of a solicitude (TSOLICITUD).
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

	private String ccuenta;

	private Integer cpersona_cliente;

	private String cmoneda;

	private String nivelseguridad;

	private String csubsistema;

	private Date fapertura;

	private String cgrupoproducto;

	private String cproducto;

	private String nombrecuenta;

	private String numeromensaje;

	public TsolicitudeKey getPk() {
		return pk;
	}

	public String getCestatussolicitud() {
		return cestatussolicitud;
	}

	public void setCestatussolicitud(String cestatussolicitud) {
		this.cestatussolicitud = cestatussolicitud;
	}

	public String getCcuenta() {
		return ccuenta;
	}

	public Integer getCpersona_cliente() {
		return cpersona_cliente;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public String getNivelseguridad() {
		return nivelseguridad;
	}

	public String getCsubsistema() {
		return csubsistema;
	}

	public Date getFapertura() {
		return fapertura;
	}
}
