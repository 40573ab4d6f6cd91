// Stand-in for the Torravio core's key of TSUBSISTEMATRANSACCIONES.
package com.torravio.hb.persistence.trans;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TransactionKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String csubsistema;

	private String ctransaccion;

	private String versiontransaccion;

	private Timestamp fhasta;

	private String cidioma;
}
