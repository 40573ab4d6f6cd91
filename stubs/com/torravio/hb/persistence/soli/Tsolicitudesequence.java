// Stand-in for the Torravio core's persistence class of TSECUENCIASOLICITUD.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSECUENCIASOLICITUD")
public class Tsolicitudesequence {

	@EmbeddedId
	private TsolicitudesequenceKey pk;

	private Long csolicitud;

	public Tsolicitudesequence() {
	}

	public Tsolicitudesequence(TsolicitudesequenceKey pk) {
		this.pk = pk;
	}

	public Long getCsolicitud() {
		return csolicitud;
	}

	public void setCsolicitud(Long csolicitud) {
		this.csolicitud = csolicitud;
	}
}
