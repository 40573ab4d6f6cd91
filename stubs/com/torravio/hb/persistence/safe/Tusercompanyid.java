// Stand-in for the Torravio core's persistence class of TCOMPANIAUSUARIOSID.
package com.torravio.hb.persistence.safe;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCOMPANIAUSUARIOSID")
public class Tusercompanyid {

	@EmbeddedId
	private TusercompanyidKey pk;

	private Integer ccodigousuario;

	public Integer getCcodigousuario() {
		return ccodigousuario;
	}
}
