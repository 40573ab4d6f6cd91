// Stand-in for the Torravio core's key of TPARAMETROSSISTEMACOMPANIA.
package com.torravio.hb.persistence.gene;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsystemparametercompanyKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String cparametrosistema;

	private Timestamp fhasta;

	public TsystemparametercompanyKey() {
	}

	public TsystemparametercompanyKey(Integer cpersona_compania, String cparametrosistema, Timestamp fhasta) {
		this.cpersona_compania = cpersona_compania;
		this.cparametrosistema = cparametrosistema;
		this.fhasta = fhasta;
	}
}
