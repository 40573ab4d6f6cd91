// Stand-in for the Torravio core's persistence class of TCUENTA.
package com.torravio.hb.persistence.acco;

import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTA")
public class Taccount {

	@EmbeddedId
	private TaccountKey pk;

	private Timestamp fdesde;

	private String cuentaanterior;

	private String cuentainterbancaria;

	private String cagrupacioncontable;

	private String cclasificacioncontable;

	private String ccondicionoperativa;

	private String cestatuscuenta;

	private String cgrupoproducto;

	private String cindicadoroperacionexenta;

	private String cmoneda;

	private Integer coficina;

	private Integer coficina_apertura;

	private Integer coficinaexterna;

	private Integer cpersona_asesorexterno;

	private Integer cpersona_cliente;

	private String cproducto;

	private String cproductopromocion;

	private Long csolicitud;

	private String csubsistema;

	private Integer csucursal;

	private Integer csucursal_apertura;

	private String ctarifario;

	private String ctipobanca;

	private String ctiposegmento;

	private String cusuario_ingreso;

	private String cusuario_modificacion;

	private String cusuario_oficialcuenta;

	private String exoneradoimpuesto;

	private Date fapertura;

	private Date freapertura;

	private String nivelseguridad;

	private String nombrecuenta;

	public Taccount() {
	}

	public Taccount(TaccountKey pk, Timestamp fdesde, String cuentaanterior, String cuentainterbancaria) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.cuentaanterior = cuentaanterior;
		this.cuentainterbancaria = cuentainterbancaria;
	}

	public String getCestatuscuenta() {
		return cestatuscuenta;
	}

	public String getCgrupoproducto() {
		return cgrupoproducto;
	}

	public String getCproducto() {
		return cproducto;
	}

	public String getCsubsistema() {
		return csubsistema;
	}

	public TaccountKey getPk() {
		return pk;
	}

	public void setCcondicionoperativa(String ccondicionoperativa) {
		this.ccondicionoperativa = ccondicionoperativa;
	}

	public void setCestatuscuenta(String cestatuscuenta) {
		this.cestatuscuenta = cestatuscuenta;
	}

	public void setCgrupoproducto(String cgrupoproducto) {
		this.cgrupoproducto = cgrupoproducto;
	}

	public void setCmoneda(String cmoneda) {
		this.cmoneda = cmoneda;
	}

	public void setCpersona_cliente(Integer cpersona_cliente) {
		this.cpersona_cliente = cpersona_cliente;
	}

	public void setCproducto(String cproducto) {
		this.cproducto = cproducto;
	}

	public void setCsolicitud(Long csolicitud) {
		this.csolicitud = csolicitud;
	}

	public void setCsubsistema(String csubsistema) {
		this.csubsistema = csubsistema;
	}

	public void setCuentainterbancaria(String cuentainterbancaria) {
		this.cuentainterbancaria = cuentainterbancaria;
	}

	public void setCusuario_modificacion(String cusuario_modificacion) {
		this.cusuario_modificacion = cusuario_modificacion;
	}

	public void setFapertura(Date fapertura) {
		this.fapertura = fapertura;
	}

	public void setFreapertura(Date freapertura) {
		this.freapertura = freapertura;
	}

	public void setNivelseguridad(String nivelseguridad) {
		this.nivelseguridad = nivelseguridad;
	}

	public void setCagrupacioncontable(String cagrupacioncontable) {
		this.cagrupacioncontable = cagrupacioncontable;
	}

	public void setCclasificacioncontable(String cclasificacioncontable) {
		this.cclasificacioncontable = cclasificacioncontable;
	}

	public void setCindicadoroperacionexenta(String cindicadoroperacionexenta) {
		this.cindicadoroperacionexenta = cindicadoroperacionexenta;
	}

	public void setCoficina(Integer coficina) {
		this.coficina = coficina;
	}

	public void setCoficina_apertura(Integer coficina_apertura) {
		this.coficina_apertura = coficina_apertura;
	}

	public void setCoficinaexterna(Integer coficinaexterna) {
		this.coficinaexterna = coficinaexterna;
	}

	public void setCpersona_asesorexterno(Integer cpersona_asesorexterno) {
		this.cpersona_asesorexterno = cpersona_asesorexterno;
	}

	public void setCproductopromocion(String cproductopromocion) {
		this.cproductopromocion = cproductopromocion;
	}

	public void setCsucursal(Integer csucursal) {
		this.csucursal = csucursal;
	}

	public void setCsucursal_apertura(Integer csucursal_apertura) {
		this.csucursal_apertura = csucursal_apertura;
	}

	public void setCtarifario(String ctarifario) {
		this.ctarifario = ctarifario;
	}

	public void setCtipobanca(String ctipobanca) {
		this.ctipobanca = ctipobanca;
	}

	public void setCtiposegmento(String ctiposegmento) {
		this.ctiposegmento = ctiposegmento;
	}

	public void setCusuario_ingreso(String cusuario_ingreso) {
		this.cusuario_ingreso = cusuario_ingreso;
	}

	public void setCusuario_oficialcuenta(String cusuario_oficialcuenta) {
		this.cusuario_oficialcuenta = cusuario_oficialcuenta;
	}

	public void setExoneradoimpuesto(String exoneradoimpuesto) {
		this.exoneradoimpuesto = exoneradoimpuesto;
	}

	public void setNombrecuenta(String nombrecuenta) {
		this.nombrecuenta = nombrecuenta;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public String getCtipobanca() {
		return ctipobanca;
	}
}
