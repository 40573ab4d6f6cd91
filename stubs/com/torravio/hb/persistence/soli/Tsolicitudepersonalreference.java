// Stand-in for the Torravio core's persistence class of TSOLICITUDREFERENCIAPERSONAL.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDREFERENCIAPERSONAL")
public class Tsolicitudepersonalreference {

	@EmbeddedId
	private TsolicitudepersonalreferenceKey pk;
}
