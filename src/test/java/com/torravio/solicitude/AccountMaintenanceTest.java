/*
 * Checks how a solicitude keeps an existing account number and how a back-to-back pair links its
 * accounts. Each test loads the rows of an example SQL script, runs example XML requests through
 * the Processor and reads the written rows back. The tests can rely on the script's rows alone
 * because RequestTest empties every table after each test.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;

class AccountMaintenanceTest extends RequestTest {

	/**
	 * These are the leading values of a TCUENTA row under the same number the request keeps: the
	 * number, the open expiry and company 1. Each insert appends its own status.
	 */
	private static final String ANNULLED = "'0601010088R-1', " + EXPIRY + ", 1, ";

	/**
	 * Returns the account number that the response reports on its first TSOLICITUD record.
	 */
	private static String kept(Response response) {
		return response.records("TSOLICITUD").get(0).findFieldByName("CCUENTA").getStringValue();
	}

	@Test
	void aNovationKeepsTheRenewedAccountNumberWithItsSuffix() throws Exception {
		script("examples/keep-account.sql");
		Response response = run(read("examples/keep-account.xml"));
		// the renewed account, rule 143's suffix for a novation and its first counter
		assertEquals("0601010088R-1", kept(response));
		// GENERANUMEROCUENTA comes back as 0 here, whereas in MaintenanceTest a lot sent without
		// CCUENTA answers 1.
		assertEquals("0", response.field("GENERANUMEROCUENTA"));
		// The kept number is also stored on solicitude 5101, not only echoed in the response.
		assertEquals("0601010088R-1", value("select ccuenta from TSOLICITUD where csolicitud = 5101"));
	}

	@Test
	void anAnnulledAccountWithThatNumberMovesAsideAndAnApprovedOneStopsIt() throws Exception {
		script("examples/keep-account.sql");
		// This gives the number to an existing account with status '019', with a row in each of
		// the four tables that carry it.
		sql("insert into TCUENTA (ccuenta, fhasta, cpersona_compania, cestatuscuenta) values (" + ANNULLED + "'019')",
				"insert into TCUENTAID (ccuenta, cpersona_compania, ctipocuenta) values ('0601010088R-1', 1, 'CPR')",
				"insert into TCUENTASPERSONAID (cpersona, cpersona_compania, ccuenta) values (601, 1, '0601010088R-1')",
				"insert into TSUBCUENTASID values ('0601010088R-1', 1, 0)");
		assertEquals("0601010088R-1", kept(run(read("examples/keep-account.xml"))));
		// The existing account is renamed with the suffix RA in all four tables, so none of its
		// rows keeps the number being reused.
		for (String table : new String[] { "TCUENTA", "TCUENTAID", "TCUENTASPERSONAID", "TSUBCUENTASID" }) {
			assertEquals("0601010088RA", value("select ccuenta from " + table));
		}
		// The moved TCUENTA row also holds the renamed number in cuentaanterior.
		assertEquals("0601010088RA", value("select cuentaanterior from TCUENTA"));

		// Once the number is back on a row with status '002', the same request is refused with
		// COL118 instead of moving the row aside.
		sql("update TCUENTA set ccuenta = '0601010088R-1', cestatuscuenta = '002'");
		assertEquals("COL118", run(read("examples/keep-account.xml")).code);
	}

	@Test
	void aBackToBackPairLinksItsAccountsAndRatesTheViewAccount() throws Exception {
		// The pair's approval runs first and must succeed. The back-to-back request then reports
		// both the loan account and the view account it links.
		script("examples/back-to-back.sql");
		assertEquals(0, run(read("examples/back-to-back-approval.xml")).status);
		Response response = run(read("examples/back-to-back.xml"));
		assertEquals("0601010001", response.field("CUENTAPRESTAMO"));
		assertEquals("0401010001", response.field("CUENTABACK"));
		assertEquals("0401010001", value("select ccuenta_backtoback from TCUENTABACKTOBACK where ccuenta = '0601010001'"));
		// the loan's rates, 10.00 + 1.50, less the spread of 2.00, on the view product's reference rate 8.00
		assertEquals(0, new BigDecimal("9.5").compareTo((BigDecimal) value("select margen from TCUENTAVISTATASAS")));
		// compareTo is used rather than equals, so the scale that the column stores does not
		// affect the check.
		assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) value("select tasabase from TCUENTAVISTATASAS")));
	}
}
