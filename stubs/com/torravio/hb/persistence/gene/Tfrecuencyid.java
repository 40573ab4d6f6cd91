// Stand-in for the Torravio core's persistence class of a frequency: its code is the id, with its number of days.
package com.torravio.hb.persistence.gene;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Tfrecuencyid {

	@Id
	private Integer pk;

	private Integer numerodias;
}
