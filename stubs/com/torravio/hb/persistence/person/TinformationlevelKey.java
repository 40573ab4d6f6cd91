// Stand-in for the Torravio core's key of an information level's description in a language.
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TinformationlevelKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String cidioma;

	private String ctipopersona;

	private Integer cnivelinformacion;

	private Timestamp fhasta;

	public TinformationlevelKey() {
	}

	public TinformationlevelKey(String cidioma, String ctipopersona, Integer cnivelinformacion, Timestamp fhasta) {
		this.cidioma = cidioma;
		this.ctipopersona = ctipopersona;
		this.cnivelinformacion = cnivelinformacion;
		this.fhasta = fhasta;
	}
}
