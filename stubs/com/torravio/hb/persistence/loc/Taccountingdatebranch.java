// Stand-in for the Torravio core's persistence class of TFECHASCONTABLESSUCURSAL.
package com.torravio.hb.persistence.loc;

import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TFECHASCONTABLESSUCURSAL")
public class Taccountingdatebranch {

	@EmbeddedId
	private TaccountingdatebranchKey pk;

	private Date fcontable;

	public Date getFcontable() {
		return fcontable;
	}
}
