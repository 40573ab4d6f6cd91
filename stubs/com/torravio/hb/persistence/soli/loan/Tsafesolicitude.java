// Stand-in for the Torravio core's persistence class of TSOLICITUDSEGUROS.
package com.torravio.hb.persistence.soli.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDSEGUROS")
public class Tsafesolicitude {

	@EmbeddedId
	private TsafesolicitudeKey pk;
}
