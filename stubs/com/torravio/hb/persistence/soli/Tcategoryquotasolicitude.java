// Stand-in for the Torravio core's persistence class of TSOLICITUDCUOTASCATEGORIAS.
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import com.torravio.common.QuotaCategoryBean;

@Entity
@Table(name = "TSOLICITUDCUOTASCATEGORIAS")
public class Tcategoryquotasolicitude implements QuotaCategoryBean {

	@EmbeddedId
	private TcategoryquotasolicitudeKey pk;

	@Column(precision = 19, scale = 6)
	private BigDecimal tasa;

	private BigDecimal monto;

	public Tcategoryquotasolicitude() {
	}

	public Tcategoryquotasolicitude(TcategoryquotasolicitudeKey pk, BigDecimal tasa, BigDecimal monto) {
		this.pk = pk;
		this.tasa = tasa;
		this.monto = monto;
	}
}
