// Stand-in for the Torravio core's transaction definition: the items (rubros) of a transaction version.
package com.torravio.fin.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.trans.Titemdefinition;

public class Transaction {

	private final String subsystem;

	private final String transaction;

	private final String version;

	public Transaction(String subsystem, String transaction, String version) {
		this.subsystem = subsystem;
		this.transaction = transaction;
		this.version = version;
	}

	public Titemdefinition getTitemdefinition(Integer rubro) {
		UtilHB utilHB = new UtilHB("from com.torravio.hb.persistence.trans.Titemdefinition t"
				+ " where t.pk.csubsistema = :subsystem and t.pk.ctransaccion = :transaction"
				+ " and t.pk.versiontransaccion = :version and t.pk.rubro = :rubro and t.pk.fhasta = :expiry");
		utilHB.setString("subsystem", subsystem);
		utilHB.setString("transaction", transaction);
		utilHB.setString("version", version);
		utilHB.setInteger("rubro", rubro);
		utilHB.setTimestamp("expiry", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return (Titemdefinition) utilHB.getObject();
	}
}
