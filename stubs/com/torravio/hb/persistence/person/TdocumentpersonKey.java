// Stand-in for the Torravio core's key of a document that a person delivered.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TdocumentpersonKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Integer ctipodocumentopersona;

	private Timestamp fhasta;

	public Integer getCtipodocumentopersona() {
		return ctipodocumentopersona;
	}
}
