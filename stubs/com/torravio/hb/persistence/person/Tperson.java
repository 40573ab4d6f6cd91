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

	private String ctipopersona;

	private String identificacion;

	private String nombrelegal;

	public String getCtipopersona() {
		return ctipopersona;
	}

	public String getIdentificacion() {
		return identificacion;
	}

	public String getNombrelegal() {
		return nombrelegal;
	}
}
