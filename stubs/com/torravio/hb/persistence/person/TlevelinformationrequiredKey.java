// Stand-in for the Torravio core's key of an information level that a product requires.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TlevelinformationrequiredKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cnivelinformacion;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipopersona;

	private Timestamp fhasta;
}
