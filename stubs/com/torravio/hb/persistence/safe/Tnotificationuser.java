// Stand-in for the Torravio core's persistence class of a notification to a user.
package com.torravio.hb.persistence.safe;

import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tnotificationuser {

	@EmbeddedId
	private TnotificationuserKey pk;

	private String csubsistema;

	private String ctransaccion;

	private String versiontransaccion;

	private String numeromensaje;

	private String textonotificacion;

	private Timestamp fproceso;

	public Tnotificationuser() {
	}

	public Tnotificationuser(TnotificationuserKey pk) {
		this.pk = pk;
	}

	public void setCsubsistema(String csubsistema) {
		this.csubsistema = csubsistema;
	}

	public void setCtransaccion(String ctransaccion) {
		this.ctransaccion = ctransaccion;
	}

	public void setVersiontransaccion(String versiontransaccion) {
		this.versiontransaccion = versiontransaccion;
	}

	public void setNumeromensaje(String numeromensaje) {
		this.numeromensaje = numeromensaje;
	}

	public void setTextonotificacion(String textonotificacion) {
		this.textonotificacion = textonotificacion;
	}
}
