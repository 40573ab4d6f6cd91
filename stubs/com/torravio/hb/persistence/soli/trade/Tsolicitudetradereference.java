// Stand-in for the Torravio core's persistence class of TSOLICITUDREFERENCIACOMERCIAL.
package com.torravio.hb.persistence.soli.trade;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUDREFERENCIACOMERCIAL")
public class Tsolicitudetradereference {

	@EmbeddedId
	private TsolicitudetradereferenceKey pk;
}
