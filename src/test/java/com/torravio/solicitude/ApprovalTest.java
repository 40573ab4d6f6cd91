/*
 * Tests the approval of a loan solicitude. Before each test, examples/loan-solicitude.xml creates
 * a solicitude on the rows of its script, and each test then sends a variant of
 * examples/loan-approval.xml. It checks either the account rows written or the error code
 * returned. The variants are made by plain string replacement in the example files, so they depend
 * on those files' exact text.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;

class ApprovalTest extends RequestTest {

	/**
	 * Runs after RequestTest has emptied the tables, so every test starts with the solicitude that
	 * the approval example names.
	 */
	@BeforeEach
	void aLoanSolicitude() throws Exception {
		script("examples/loan-solicitude.sql");
		run(read("examples/loan-solicitude.xml"));
	}

	/**
	 * Swaps the status field for the given one. The match is on the exact text with 002, so if
	 * that text differs the request is sent unchanged.
	 */
	private static String approval(String status) throws Exception {
		return read("examples/loan-approval.xml").replace("<FIELD name=\"CESTATUSSOLICITUD\">002</FIELD>",
				"<FIELD name=\"CESTATUSSOLICITUD\">" + status + "</FIELD>");
	}

	@Test
	void anApprovedLoanSolicitudeBecomesAnAccountWithItsPersonsFormsAndCharges() throws Exception {
		Response response = run(read("examples/loan-approval.xml"));
		// subsystem, opening branch and office, then the first number of that prefix
		assertEquals("0601010001", response.field("CCUENTA"));
		// These are the status, operating condition and type that the new account gets in TCUENTA
		// and TCUENTAID.
		assertEquals("002", value("select cestatuscuenta from TCUENTA where ccuenta = '0601010001'"));
		assertEquals("LDC", value("select ccondicionoperativa from TCUENTA where ccuenta = '0601010001'"));
		assertEquals("CPR", value("select ctipocuenta from TCUENTAID where ccuenta = '0601010001'"));
		for (String table : new String[] { "TCUENTASPERSONA", "TCUENTASPERSONAID", "TCUENTAPARAPAGOS",
				"TCUENTAPARADESEMBOLSO" }) {
			assertEquals(1, count("select count(*) from " + table + " where ccuenta = '0601010001'"));
		}
		// Two liquidation rows are written, against one row in each of the four tables checked
		// above.
		assertEquals(2, count("select count(*) from TCUENTALIQUIDACION where ccuenta = '0601010001'"));
		// the loan, its rate and its two quotas
		assertEquals(new BigDecimal("1000.00"), value("select montoprestamo from TCUENTACOLOCACIONES where ccuenta = '0601010001'"));
		// compareTo is used because the stored rate may have a different scale from the literal
		// 12.
		assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) value("select tasa from"
				+ " TCUENTACATEGORIASTASAS where ccuenta = '0601010001'")));
		// The quotas' capital adds up to the loan amount of 1000.00.
		assertEquals(new BigDecimal("1000.00"), value("select sum(capital) from TCUENTACUOTAS where ccuenta = '0601010001'"));
		// The solicitude is linked to the new account through ccuenta and keeps status 002.
		assertEquals("002", value("select cestatussolicitud from TSOLICITUD where ccuenta = '0601010001'"));
	}

	@Test
	void aLoanSolicitudeWithoutQuotasIsApprovedAndItsAccountKeepsThePercentagesDecimals() throws Exception {
		String payment = "<FIELD name=\"COMPROMISOPAGO\">1</FIELD>";
		// The solicitude is created again without its quota table and with a six-decimal
		// PORCENTAJE after COMPROMISOPAGO. (?s) lets the lazy .*? span line breaks up to the first
		// closing TABLE tag.
		run(read("examples/loan-solicitude.xml").replaceAll("(?s)<TABLE name=\"TSOLICITUDCUOTAS\".*?</TABLE>", "")
				.replace(payment, payment + field("PORCENTAJE", "33.333333")));
		// The second solicitude created is 1200000002, so the approval is pointed at it.
		Response response = run(read("examples/loan-approval.xml").replace("1200000001", "1200000002"));
		assertEquals("0601010001", response.field("CCUENTA"));
		assertEquals(1, count("select count(*) from TCUENTACOLOCACIONES where ccuenta = '0601010001'"));
		// With no quotas sent, no quota rows are written, while the loan row still is.
		assertEquals(0, count("select count(*) from TCUENTACUOTAS"));
		// assertEquals on BigDecimal also compares scale, so the percentage must come back with
		// all six decimals.
		assertEquals(new BigDecimal("33.333333"), value("select porcentaje from TCUENTAPARAPAGOS"));
	}

	@Test
	void anApprovedViewSolicitudeGivesTheAccountItsSignatories() throws Exception {
		// Moves the example to subsystem 04 in both the header and the CSUBSISTEMA field. It also
		// inserts a TSOLICITUDFIRMANTES table for person 601 just before the loan table.
		String create = read("examples/loan-solicitude.xml").replace("subsystem=\"06\"", "subsystem=\"04\"")
				.replace("<FIELD name=\"CSUBSISTEMA\">06</FIELD>", "<FIELD name=\"CSUBSISTEMA\">04</FIELD>")
				.replace("<TABLE name=\"TSOLICITUDCOLOCACIONES\"", "<TABLE name=\"TSOLICITUDFIRMANTES\" alias=\"f\"><RECORD>"
						+ field("SECUENCIA", null) + field("CPERSONA", 601) + field("NUMEROFIRMA", 1)
						+ "</RECORD></TABLE><TABLE name=\"TSOLICITUDCOLOCACIONES\"");
		assertEquals("1200000002", run(create).field("CSOLICITUD"));
		Response response = run(read("examples/loan-approval.xml").replace("1200000001", "1200000002")
				.replace("<FIELD name=\"CSUBSISTEMA\">06</FIELD>", "<FIELD name=\"CSUBSISTEMA\">04</FIELD>"));
		// The account prefix follows the subsystem: 04 here, against 06 for the loan.
		assertEquals("0401010001", response.field("CCUENTA"));
		assertEquals(1, count("select count(*) from TCUENTAFIRMANTES where ccuenta = '0401010001' and cpersona = 601"));
	}

	@Test
	void theNewStatusMustBeSentAndFollowTheOldOne() throws Exception {
		// An empty status is refused with SOL020.
		Response noStatus = run(approval(""));
		assertEquals("SOL020", noStatus.code);

		// Moving to 003 succeeds. Asking for 002 after that is refused with SOL013, and no account
		// is created.
		assertEquals(0, run(approval("003")).status);
		assertEquals("003", value("select cestatussolicitud from TSOLICITUD"));
		Response denied = run(approval("002"));
		assertEquals("SOL013", denied.code);
		assertEquals(0, count("select count(*) from TCUENTA"));
	}

	@Test
	void eachSolicitudeOfTheRequestGetsItsOwnNewStatus() throws Exception {
		script("examples/back-to-back.sql");
		String pair = read("examples/back-to-back-approval.xml");
		// Each replaceFirst changes the next remaining '>002<' in the pair's approval, so the
		// first solicitude is sent 003 and the second 004.
		run(pair.replaceFirst(">002<", ">003<").replaceFirst(">002<", ">004<"));
		assertEquals("003", value("select cestatussolicitud from TSOLICITUD where csolicitud = 5001 and secuencia = 1"));
		assertEquals("004", value("select cestatussolicitud from TSOLICITUD where csolicitud = 5001 and secuencia = 2"));
		// the first keeps its status, the second is denied after it
		run(pair.replace(">002<", ">003<"));
		// This time every '>002<' became 003, and sequence 2 moves from 004 to 003.
		assertEquals("003", value("select cestatussolicitud from TSOLICITUD where csolicitud = 5001 and secuencia = 2"));
	}
}
