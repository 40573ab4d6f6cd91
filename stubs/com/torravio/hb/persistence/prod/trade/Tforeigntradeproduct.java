// Stand-in for the Torravio core's persistence class of a foreign trade product (TPRODUCTOCOMERCIOEXTERIOR).
package com.torravio.hb.persistence.prod.trade;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOCOMERCIOEXTERIOR")
public class Tforeigntradeproduct {

	@EmbeddedId
	private TforeigntradeproductKey pk;

	private String ctipocreditodocumentario;
}
