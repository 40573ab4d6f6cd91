// Stand-in for the Torravio core's key of a legal person's client (C) or provider.
package com.torravio.hb.persistence.person.juri;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproviderclientjuridicalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private String tipo;

	private Integer sclienteproveedor;

	private Timestamp fhasta;

	public TproviderclientjuridicalKey() {
	}

	public TproviderclientjuridicalKey(Integer cpersona, String tipo, Integer sclienteproveedor, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.tipo = tipo;
		this.sclienteproveedor = sclienteproveedor;
		this.fhasta = fhasta;
	}
}
