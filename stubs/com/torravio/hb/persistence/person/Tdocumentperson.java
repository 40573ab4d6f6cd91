// Stand-in for the Torravio core's persistence class of a document that a person delivered.
package com.torravio.hb.persistence.person;

import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tdocumentperson {

	@EmbeddedId
	private TdocumentpersonKey pk;

	private Date fentrega;

	public Date getFentrega() {
		return fentrega;
	}

	public Integer getCtipodocumentopersona() {
		return pk.getCtipodocumentopersona();
	}
}
