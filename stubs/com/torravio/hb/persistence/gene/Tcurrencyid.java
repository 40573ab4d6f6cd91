// Stand-in for the Torravio core's persistence class of TMONEDASID.
package com.torravio.hb.persistence.gene;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TMONEDASID")
public class Tcurrencyid {

	@Id
	@Column(name = "cmoneda")
	private String cmoneda;

	private Integer numerodecimales;

	public Integer getNumerodecimales() {
		return numerodecimales;
	}
}
