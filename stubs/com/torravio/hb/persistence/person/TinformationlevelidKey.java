// Stand-in for the Torravio core's key of a person type's information level and the table holding it.
package com.torravio.hb.persistence.person;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TinformationlevelidKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ctipopersona;

	private Integer cnivelinformacion;

	public TinformationlevelidKey() {
	}

	public TinformationlevelidKey(String ctipopersona, Integer cnivelinformacion) {
		this.ctipopersona = ctipopersona;
		this.cnivelinformacion = cnivelinformacion;
	}
}
