// Stand-in for the Torravio core's persistence class of TCUENTASPERSONA.
package com.torravio.hb.persistence.acco.person;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTASPERSONA")
public class Tpersonaccount {

	@EmbeddedId
	private TpersonaccountKey pk;

	private Timestamp fdesde;

	private String crelacionproducto;

	private Integer numerodireccion;

	private BigDecimal participacion;

	private Integer prioridad;

	private String titularidad;

	public Tpersonaccount() {
	}

	public Tpersonaccount(TpersonaccountKey pk, Timestamp fdesde) {
		this.pk = pk;
		this.fdesde = fdesde;
	}

	public void setCrelacionproducto(String crelacionproducto) {
		this.crelacionproducto = crelacionproducto;
	}

	public void setNumerodireccion(Integer numerodireccion) {
		this.numerodireccion = numerodireccion;
	}

	public void setParticipacion(BigDecimal participacion) {
		this.participacion = participacion;
	}

	public void setPrioridad(Integer prioridad) {
		this.prioridad = prioridad;
	}

	public void setTitularidad(String titularidad) {
		this.titularidad = titularidad;
	}
}
