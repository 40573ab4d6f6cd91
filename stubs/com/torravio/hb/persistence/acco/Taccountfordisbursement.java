// Stand-in for the Torravio core's persistence class of an account's form of payment.
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Taccountfordisbursement {

	@EmbeddedId
	private TaccountfordisbursementKey pk;

	private String eventocancelacion;
}
