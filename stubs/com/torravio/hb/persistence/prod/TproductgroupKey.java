// Stand-in for the Torravio core's key of TGRUPOSPRODUCTO.
package com.torravio.hb.persistence.prod;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproductgroupKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String cidioma;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private Timestamp fhasta;

	public TproductgroupKey() {
	}

	public TproductgroupKey(String cidioma, Integer cpersona_compania, String csubsistema, String cgrupoproducto,
			Timestamp fhasta) {
		this.cidioma = cidioma;
		this.cpersona_compania = cpersona_compania;
		this.csubsistema = csubsistema;
		this.cgrupoproducto = cgrupoproducto;
		this.fhasta = fhasta;
	}
}
