// Stand-in for the Torravio core's key of TSOLICITUDFIRMANTES.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TfirmsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Long csolicitud;

	private Integer cpersona_compania;

	private Integer secuencia;

	private Timestamp fhasta;

	public Long getCsolicitud() {
		return csolicitud;
	}

	public Integer getCpersona() {
		return cpersona;
	}
}
