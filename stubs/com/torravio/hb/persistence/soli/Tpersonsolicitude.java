// Stand-in for the Torravio core's persistence class of TSOLICITUDPERSONAS.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPERSONAS")
public class Tpersonsolicitude {

	@EmbeddedId
	private TpersonsolicitudeKey pk;

	private String crelacionproducto;

	private Integer numerodireccion;

	private BigDecimal participacion;

	private Integer prioridad;

	private String titularidad;

	public String getCrelacionproducto() {
		return crelacionproducto;
	}

	public Integer getNumerodireccion() {
		return numerodireccion;
	}

	public BigDecimal getParticipacion() {
		return participacion;
	}

	public TpersonsolicitudeKey getPk() {
		return pk;
	}

	public Integer getPrioridad() {
		return prioridad;
	}

	public String getTitularidad() {
		return titularidad;
	}
}
