// Stand-in for the Torravio core's key of TCUENTASPERSONADIRECCIONES.
package com.torravio.hb.persistence.acco.view;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TaddresspersonaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private String ctipocorrespondencia;

	public TaddresspersonaccountKey() {
	}

	public TaddresspersonaccountKey(Integer cpersona, String ccuenta, Timestamp fhasta, Integer cpersona_compania, String ctipocorrespondencia) {
		this.cpersona = cpersona;
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.ctipocorrespondencia = ctipocorrespondencia;
	}
}
