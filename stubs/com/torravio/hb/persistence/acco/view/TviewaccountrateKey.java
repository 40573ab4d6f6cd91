// Stand-in for the Torravio core's key of TCUENTAVISTATASAS.
package com.torravio.hb.persistence.acco.view;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TviewaccountrateKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer cpersona_compania;

	private Integer secuencia;

	private Timestamp fhasta;
}
