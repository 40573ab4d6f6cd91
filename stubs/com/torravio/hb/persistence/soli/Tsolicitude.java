// Stand-in for the Torravio core's persistence class of a solicitude (TSOLICITUD).
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSOLICITUD")
public class Tsolicitude {

	@EmbeddedId
	private TsolicitudeKey pk;

	private String cestatussolicitud;

	public TsolicitudeKey getPk() {
		return pk;
	}

	public String getCestatussolicitud() {
		return cestatussolicitud;
	}

	public void setCestatussolicitud(String cestatussolicitud) {
		this.cestatussolicitud = cestatussolicitud;
	}
}
