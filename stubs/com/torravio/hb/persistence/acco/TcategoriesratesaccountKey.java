// Stand-in for the Torravio core's key of TCUENTACATEGORIASTASAS.
package com.torravio.hb.persistence.acco;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TcategoriesratesaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private String categoria_capital;

	private String cgrupobalance_capital;

	private String categoria;

	private String cgrupobalance;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private String ctasareferencial;

	private String cmoneda;

	public TcategoriesratesaccountKey() {
	}

	public TcategoriesratesaccountKey(String ccuenta, String categoria_capital, String cgrupobalance_capital,
			String categoria, String cgrupobalance, Timestamp fhasta, Integer cpersona_compania, String ctasareferencial,
			String cmoneda) {
		this.ccuenta = ccuenta;
		this.categoria_capital = categoria_capital;
		this.cgrupobalance_capital = cgrupobalance_capital;
		this.categoria = categoria;
		this.cgrupobalance = cgrupobalance;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.ctasareferencial = ctasareferencial;
		this.cmoneda = cmoneda;
	}
}
