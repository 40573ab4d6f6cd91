// Stand-in for the Torravio core's persistence class of TSOLICITUDDOCUMENTOS.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDDOCUMENTOS")
public class Tdocumentsolicitude {

	@EmbeddedId
	private TdocumentsolicitudeKey pk;

	private Integer cimagen;

	private String cmoneda;

	private Integer copiasdocumento;

	private String ctipodocumentoproducto;

	private Date femision;

	private String observaciones;

	private Integer originalesdocumento;

	private BigDecimal valordocumento;

	public Integer getCimagen() {
		return cimagen;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public Integer getCopiasdocumento() {
		return copiasdocumento;
	}

	public String getCtipodocumentoproducto() {
		return ctipodocumentoproducto;
	}

	public Date getFemision() {
		return femision;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public Integer getOriginalesdocumento() {
		return originalesdocumento;
	}

	public TdocumentsolicitudeKey getPk() {
		return pk;
	}

	public BigDecimal getValordocumento() {
		return valordocumento;
	}
}
