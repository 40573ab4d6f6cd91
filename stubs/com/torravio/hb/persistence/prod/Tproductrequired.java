// Stand-in for the Torravio core's persistence class of the products a product requires (TREQUERIDOPRODUCTOS).
package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TREQUERIDOPRODUCTOS")
public class Tproductrequired {

	@EmbeddedId
	private TproductrequiredKey pk;

	private String plataformaventas;
}
