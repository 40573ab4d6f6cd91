// Stand-in for the Torravio core's persistence class of a product's rate categories (TPRODUCTOCATEGORIATASAS).
package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOCATEGORIATASAS")
public class Tproductratecategory {

	@EmbeddedId
	private TproductratecategoryKey pk;

	private Integer versioncontrol;
}
