// Stand-in for the Torravio core's persistence class of TCUENTADOCUMENTOS.
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTADOCUMENTOS")
public class Tdocumentaccount {

	@EmbeddedId
	private TdocumentaccountKey pk;

	private Timestamp fdesde;

	private String cmoneda;

	private BigDecimal valordocumento;

	private Date femision;

	private String cusuario_ingreso;

	private Integer cimagen;

	private Integer copiasdocumento;

	private String cusuario_oficialcuenta;

	private Date foficialcuenta;

	private String observaciones;

	private Integer originalesdocumento;

	public Tdocumentaccount() {
	}

	public Tdocumentaccount(TdocumentaccountKey pk, Timestamp fdesde, String cmoneda, BigDecimal valordocumento, Date femision, String cusuario_ingreso) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.cmoneda = cmoneda;
		this.valordocumento = valordocumento;
		this.femision = femision;
		this.cusuario_ingreso = cusuario_ingreso;
	}

	public void setFoficialcuenta(Date foficialcuenta) {
		this.foficialcuenta = foficialcuenta;
	}

	public void setCimagen(Integer cimagen) {
		this.cimagen = cimagen;
	}

	public void setCopiasdocumento(Integer copiasdocumento) {
		this.copiasdocumento = copiasdocumento;
	}

	public void setCusuario_oficialcuenta(String cusuario_oficialcuenta) {
		this.cusuario_oficialcuenta = cusuario_oficialcuenta;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setOriginalesdocumento(Integer originalesdocumento) {
		this.originalesdocumento = originalesdocumento;
	}
}
