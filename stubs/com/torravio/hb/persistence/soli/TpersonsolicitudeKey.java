// Stand-in for the Torravio core's key of TSOLICITUDPERSONAS.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TpersonsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;

	public Integer getCpersona() {
		return cpersona;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
