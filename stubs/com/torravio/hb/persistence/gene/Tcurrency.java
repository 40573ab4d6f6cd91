// Stand-in for the Torravio core's persistence class of a currency (TMONEDAS).
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TMONEDAS")
public class Tcurrency {

	@EmbeddedId
	private TcurrencyKey pk;

	private String descripcion;

	public String getDescripcion() {
		return descripcion;
	}
}
