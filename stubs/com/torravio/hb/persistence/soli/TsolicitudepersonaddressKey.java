// Stand-in for the Torravio core's key of TSOLICITUDPERSONADIRECCIONES.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudepersonaddressKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer cpersona_compania;

	private String ctipocorrespondencia;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;

	public Integer getCpersona() {
		return cpersona;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}

	public String getCtipocorrespondencia() {
		return ctipocorrespondencia;
	}
}
