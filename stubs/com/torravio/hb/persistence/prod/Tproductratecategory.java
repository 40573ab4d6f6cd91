// Stand-in for the Torravio core's persistence class of TPRODUCTOCATEGORIATASAS.
package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOCATEGORIATASAS")
public class Tproductratecategory {

	@EmbeddedId
	private TproductratecategoryKey pk;

	private String categoria_capital;

	private String cgrupobalance_capital;

	private String negociable;

	private Integer versioncontrol;

	public String getCategoria_capital() {
		return categoria_capital;
	}

	public String getCgrupobalance_capital() {
		return cgrupobalance_capital;
	}

	public String getNegociable() {
		return negociable;
	}

	public TproductratecategoryKey getPk() {
		return pk;
	}
}
