// Stand-in for the Torravio core's key of a document that a product requires of a person type.
package com.torravio.hb.persistence.prod;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TdocumentrequiredKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer ctipodocumentopersona;

	private String ctipopersona;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private Timestamp fhasta;
}
