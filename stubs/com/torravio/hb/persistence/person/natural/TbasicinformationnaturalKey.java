// Stand-in for the Torravio core's key of TNATURALINFORMACIONBASICA.
package com.torravio.hb.persistence.person.natural;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TbasicinformationnaturalKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona;

	private Timestamp fhasta;
}
