// Stand-in for the Torravio core's persistence class of a product's currencies (TPRODUCTOMONEDA).
package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOMONEDA")
public class Tproductcurrency {

	@EmbeddedId
	private TproductcurrencyKey pk;

	public TproductcurrencyKey getPk() {
		return pk;
	}
}
