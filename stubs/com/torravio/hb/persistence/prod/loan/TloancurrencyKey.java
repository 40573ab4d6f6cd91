// Stand-in for the Torravio core's key of TMONEDACOLOCACIONES.
package com.torravio.hb.persistence.prod.loan;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TloancurrencyKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipobanca;

	private Timestamp fhasta;
}
