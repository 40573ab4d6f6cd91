// Stand-in for the Torravio core's key of TPRODUCTOPROMOCION.
package com.torravio.hb.persistence.acco;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TpromotionproductKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String cproductopromocion;

	private Timestamp fhasta;
}
