// Stand-in for the Torravio core's persistence class of TFRECUENCIASID.
package com.torravio.hb.persistence.gene;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TFRECUENCIASID")
public class Tfrecuencyid {

	@Id
	@Column(name = "cfrecuencia")
	private Integer pk;

	private Integer numerodias;

	public Integer getNumerodias() {
		return numerodias;
	}
}
