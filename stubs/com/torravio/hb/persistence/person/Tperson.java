// Stand-in for the Torravio core's persistence class of TPERSONA.
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPERSONA")
public class Tperson {

	@EmbeddedId
	private TpersonKey pk;

	private String ctipobanca;

	private String ctipoidentificacion;

	private String ctipopersona;

	private String ctiposegmento;

	private String cusuario_oficialpersona;

	private String identificacion;

	private String nombrelegal;

	private String ccategoriatrato;

	public String getCtipobanca() {
		return ctipobanca;
	}

	public String getCtiposegmento() {
		return ctiposegmento;
	}

	public String getCusuario_oficialpersona() {
		return cusuario_oficialpersona;
	}

	public String getNombrelegal() {
		return nombrelegal;
	}

	public String getCtipoidentificacion() {
		return ctipoidentificacion;
	}

	public String getIdentificacion() {
		return identificacion;
	}

	public String getCtipopersona() {
		return ctipopersona;
	}
}
