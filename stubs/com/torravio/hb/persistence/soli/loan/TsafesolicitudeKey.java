// Stand-in for the Torravio core's key of TSOLICITUDSEGUROS.
package com.torravio.hb.persistence.soli.loan;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsafesolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;
}
