// Stand-in for the Torravio core's key of TSOLICITUDPARADESEMBOLSO.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudefordisbursementKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer ssolicituddesembolso;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;

	public Integer getSsolicituddesembolso() {
		return ssolicituddesembolso;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
