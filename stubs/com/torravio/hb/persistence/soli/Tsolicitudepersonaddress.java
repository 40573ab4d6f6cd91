// Stand-in for the Torravio core's persistence class of TSOLICITUDPERSONADIRECCIONES.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPERSONADIRECCIONES")
public class Tsolicitudepersonaddress {

	@EmbeddedId
	private TsolicitudepersonaddressKey pk;

	private Integer numerodireccion;

	public Integer getNumerodireccion() {
		return numerodireccion;
	}

	public TsolicitudepersonaddressKey getPk() {
		return pk;
	}
}
