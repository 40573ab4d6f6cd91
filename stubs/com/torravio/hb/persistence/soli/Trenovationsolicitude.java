// Stand-in for the Torravio core's persistence class of the accounts that a solicitude renews (TSOLICITUDRENOVACION).
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDRENOVACION")
public class Trenovationsolicitude {

	@EmbeddedId
	private TrenovationsolicitudeKey pk;
}
