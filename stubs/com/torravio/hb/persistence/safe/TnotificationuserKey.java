// Stand-in for the Torravio core's key of Tnotificationuser.
package com.torravio.hb.persistence.safe;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TnotificationuserKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String cusuario;

	private Timestamp fnotificacion;

	public TnotificationuserKey() {
	}

	public TnotificationuserKey(Integer cpersona_compania, String cusuario, Timestamp fnotificacion) {
		this.cpersona_compania = cpersona_compania;
		this.cusuario = cusuario;
		this.fnotificacion = fnotificacion;
	}
}
