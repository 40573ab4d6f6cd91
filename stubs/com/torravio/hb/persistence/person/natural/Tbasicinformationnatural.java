// Stand-in for the Torravio core's persistence class of TNATURALINFORMACIONBASICA.
package com.torravio.hb.persistence.person.natural;

import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TNATURALINFORMACIONBASICA")
public class Tbasicinformationnatural {

	@EmbeddedId
	private TbasicinformationnaturalKey pk;

	private Date fnacimiento;

	public Date getFnacimiento() {
		return fnacimiento;
	}
}
