// Stand-in for the Torravio core's persistence class of a person (TPERSONA).
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPERSONA")
public class Tperson {

	@EmbeddedId
	private TpersonKey pk;

	private String ctipoidentificacion;

	private String identificacion;

	private String nombrelegal;

	private String ctipopersona;

	private String ccategoriatrato;

	private String ctipobanca;

	private String ctiposegmento;

	public String getCtipoidentificacion() {
		return ctipoidentificacion;
	}

	public String getIdentificacion() {
		return identificacion;
	}

	public String getNombrelegal() {
		return nombrelegal;
	}
}
