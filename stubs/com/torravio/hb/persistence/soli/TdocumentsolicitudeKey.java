// Stand-in for the Torravio core's key of TSOLICITUDDOCUMENTOS.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TdocumentsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String numerodocumento;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}

	public String getNumerodocumento() {
		return numerodocumento;
	}
}
