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
}
