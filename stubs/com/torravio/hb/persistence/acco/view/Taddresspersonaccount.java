// Stand-in for the Torravio core's persistence class of TCUENTASPERSONADIRECCIONES.
package com.torravio.hb.persistence.acco.view;

import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTASPERSONADIRECCIONES")
public class Taddresspersonaccount {

	@EmbeddedId
	private TaddresspersonaccountKey pk;

	private Timestamp fdesde;

	private Integer numerodireccion;

	public Taddresspersonaccount() {
	}

	public Taddresspersonaccount(TaddresspersonaccountKey pk, Timestamp fdesde) {
		this.pk = pk;
		this.fdesde = fdesde;
	}

	public void setNumerodireccion(Integer numerodireccion) {
		this.numerodireccion = numerodireccion;
	}
}
