// Stand-in for the Torravio core's persistence class of a product group (TGRUPOSPRODUCTO).
package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TGRUPOSPRODUCTO")
public class Tproductgroup {

	@EmbeddedId
	private TproductgroupKey pk;

	private String descripcion;

	public String getDescripcion() {
		return descripcion;
	}
}
