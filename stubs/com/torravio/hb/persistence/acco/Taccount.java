// Stand-in for the Torravio core's persistence class of an account (TCUENTA).
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTA")
public class Taccount {

	@EmbeddedId
	private TaccountKey pk;

	private String cmoneda;

	private String csubsistema;

	private Integer cpersona_cliente;

	private String cgrupoproducto;

	private String cproducto;

	private String cestatuscuenta;
}
