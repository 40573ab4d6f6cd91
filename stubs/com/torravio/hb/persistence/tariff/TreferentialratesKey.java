// Stand-in for the Torravio core's key of the reference rates.
package com.torravio.hb.persistence.tariff;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TreferentialratesKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String ctasareferencial;

	private String cmoneda;

	private Timestamp fhasta;
}
