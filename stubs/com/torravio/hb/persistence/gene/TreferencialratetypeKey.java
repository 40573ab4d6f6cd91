// Stand-in for the Torravio core's key of the reference rate types.
package com.torravio.hb.persistence.gene;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TreferencialratetypeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String cidioma;

	private String ctasareferencial;

	private Timestamp fhasta;

	public TreferencialratetypeKey() {
	}

	public TreferencialratetypeKey(String cidioma, String ctasareferencial, Timestamp fhasta) {
		this.cidioma = cidioma;
		this.ctasareferencial = ctasareferencial;
		this.fhasta = fhasta;
	}
}
