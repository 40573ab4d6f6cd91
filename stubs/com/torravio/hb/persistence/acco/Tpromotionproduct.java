// Stand-in for the Torravio core's persistence class of TPRODUCTOPROMOCION.
package com.torravio.hb.persistence.acco;

import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOPROMOCION")
public class Tpromotionproduct {

	@EmbeddedId
	private TpromotionproductKey pk;

	private Date finicio;

	private Date fvencimiento;
}
