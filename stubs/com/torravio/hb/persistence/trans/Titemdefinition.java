// Stand-in for the Torravio core's persistence class of TTRANSACCIONRUBROS.
package com.torravio.hb.persistence.trans;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TTRANSACCIONRUBROS")
public class Titemdefinition {

	@EmbeddedId
	private TitemdefinitionKey pk;

	private String categoria;

	private String cgrupobalance;

	private Integer rubro_padre;

	private Integer rubro_par;

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}

	public Integer getRubro_padre() {
		return rubro_padre;
	}
}
