// Stand-in for the Torravio core's key of the account balances.
package com.torravio.hb.persistence.fin;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TbalanceKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	private Integer subcuenta;

	private Integer ssubcuenta;

	private String categoria;

	private String cgrupobalance;
}
