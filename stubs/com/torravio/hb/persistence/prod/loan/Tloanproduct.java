// Stand-in for the Torravio core's persistence class of a loan product (TPRODUCTOCOLOCACIONES).
package com.torravio.hb.persistence.prod.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOCOLOCACIONES")
public class Tloanproduct {

	@EmbeddedId
	private TloanproductKey pk;

	private String csubsistema_backtoback;

	private String cgrupoproducto_backtoback;

	private String cproducto_backtoback;
}
