// Stand-in for the Torravio core's key of TPRODUCTOLIQUIDACION.
package com.torravio.hb.persistence.soli;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproductliquidationKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer sliquidacion;

	private String csubsistema;

	private Integer cpersona_compania;

	private String cgrupoproducto;

	private String cproducto;

	private Timestamp fhasta;

	public String getCsubsistema() {
		return csubsistema;
	}

	public Integer getSliquidacion() {
		return sliquidacion;
	}
}
