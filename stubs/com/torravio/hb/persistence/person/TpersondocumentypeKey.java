// Stand-in for the Torravio core's key of a document type of a person type.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TpersondocumentypeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ctipopersona;

	private Integer ctipodocumentopersona;

	private Timestamp fhasta;
}
