// Stand-in for the Torravio core's persistence class of TPRODUCTOOPCIONESSEGURO.
package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOOPCIONESSEGURO")
public class Tproductinsuranceoptions {

	@EmbeddedId
	private TproductinsuranceoptionsKey pk;
}
