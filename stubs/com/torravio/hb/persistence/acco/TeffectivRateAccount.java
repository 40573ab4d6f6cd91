// Stand-in for the Torravio core's persistence class of TCUENTATASAEFECTIVA.
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTATASAEFECTIVA")
public class TeffectivRateAccount {

	@EmbeddedId
	private TeffectivRateAccountKey pk;
}
