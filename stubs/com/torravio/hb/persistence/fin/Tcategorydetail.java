// Stand-in for the Torravio core's persistence class of TCATEGORIASDETALLE.
package com.torravio.hb.persistence.fin;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCATEGORIASDETALLE")
public class Tcategorydetail {

	@EmbeddedId
	private TcategorydetailKey pk;

	private String registraensaldos;

	public String getRegistraensaldos() {
		return registraensaldos;
	}
}
