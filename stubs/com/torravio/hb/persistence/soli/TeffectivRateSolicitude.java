// Stand-in for the Torravio core's persistence class of TSOLICITUDTASAEFECTIVA.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDTASAEFECTIVA")
public class TeffectivRateSolicitude {

	@EmbeddedId
	private TeffectivRateSolicitudeKey pk;

	private Timestamp fdesde;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasaefectivaanual;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasainternaretorno;

	public TeffectivRateSolicitude() {
	}

	public TeffectivRateSolicitude(TeffectivRateSolicitudeKey pk, Timestamp fdesde, BigDecimal tasaefectivaanual, BigDecimal tasainternaretorno) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.tasaefectivaanual = tasaefectivaanual;
		this.tasainternaretorno = tasainternaretorno;
	}
}
