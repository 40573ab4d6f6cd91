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
}
