// Stand-in for the Torravio core's persistence class of TSOLICITUDPERSONAPRESTAMOS.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDPERSONAPRESTAMOS")
public class Tsolicitudepersonloans {

	@EmbeddedId
	private TsolicitudepersonloansKey pk;
}
