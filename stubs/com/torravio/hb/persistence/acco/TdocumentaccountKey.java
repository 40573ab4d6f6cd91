// Stand-in for the Torravio core's key of TCUENTADOCUMENTOS.
package com.torravio.hb.persistence.acco;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TdocumentaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private String numerodocumento;

	private String ctipodocumentoproducto;

	public TdocumentaccountKey() {
	}

	public TdocumentaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania, String numerodocumento, String ctipodocumentoproducto) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.numerodocumento = numerodocumento;
		this.ctipodocumentoproducto = ctipodocumentoproducto;
	}
}
