// Stand-in for the Torravio core's persistence class of TSOLICITUDSEGMENTOCREDITO.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDSEGMENTOCREDITO")
public class Tsolicitudecreditsegment {

	@EmbeddedId
	private TsolicitudecreditsegmentKey pk;
}
