// Stand-in for the Torravio core's key of TSOLICITUDCOLOCACIONES.
package com.torravio.hb.persistence.soli.loan;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TloansolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Timestamp fhasta;
}
