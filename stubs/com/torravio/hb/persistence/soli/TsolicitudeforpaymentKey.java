// Stand-in for the Torravio core's key of TSOLICITUDPARAPAGOS.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudeforpaymentKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer ssolicitudpago;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;

	public Integer getSsolicitudpago() {
		return ssolicitudpago;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
