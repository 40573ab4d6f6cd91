// Stand-in for the Torravio core's persistence class of TCUENTA.
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTA")
public class Taccount {

	@EmbeddedId
	private TaccountKey pk;

	private String csubsistema;

	private String cmoneda;

	private Integer cpersona_cliente;

	private String cgrupoproducto;

	private String cproducto;

	private String cestatuscuenta;

	public String getCsubsistema() {
		return csubsistema;
	}

	public TaccountKey getPk() {
		return pk;
	}

	public String getCgrupoproducto() {
		return cgrupoproducto;
	}

	public String getCproducto() {
		return cproducto;
	}
}
