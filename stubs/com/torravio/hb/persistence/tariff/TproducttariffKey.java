// Stand-in for the Torravio core's key of TPRODUCTOTARIFARIO.
package com.torravio.hb.persistence.tariff;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TproducttariffKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String csubsistema_transaccion;

	private String ctransaccion;

	private String versiontransaccion;

	private Integer rubro;

	private String ccanal;

	private Integer cpersona_compania;

	private String cgrupoproducto;

	private String cproducto;

	private Integer secuencia;

	private String csubsistema;

	private Timestamp fhasta;

	private String cestatuscuenta;

	public TproducttariffKey() {
	}

	public TproducttariffKey(String csubsistema_transaccion, String ctransaccion, String versiontransaccion, Integer rubro, String ccanal, Integer cpersona_compania, String cgrupoproducto, String cproducto, Integer secuencia, String csubsistema, Timestamp fhasta, String cestatuscuenta) {
		this.csubsistema_transaccion = csubsistema_transaccion;
		this.ctransaccion = ctransaccion;
		this.versiontransaccion = versiontransaccion;
		this.rubro = rubro;
		this.ccanal = ccanal;
		this.cpersona_compania = cpersona_compania;
		this.cgrupoproducto = cgrupoproducto;
		this.cproducto = cproducto;
		this.secuencia = secuencia;
		this.csubsistema = csubsistema;
		this.fhasta = fhasta;
		this.cestatuscuenta = cestatuscuenta;
	}
}
