/*
 * Tests the instalment table of the loan solicitude that examples/payment-table.sql loads.
 * RegenerateQuota computes its quotas, and query commands page, total and derive values from them.
 * The loan is also approved into an account so that the account's table can be queried. Most
 * queries run on company 2 through request2. The expected figures trace back to 1200 at 12% on a
 * 365-day year, with one quota of capital grace and a 24.00 charge spread over the quotas.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.solicitude.helper.AmountPayoutTable;
import com.torravio.solicitude.query.GeneratePaymentTable;
import com.torravio.solicitude.query.QueryEfficiencyFinancial;
import com.torravio.solicitude.query.QuerySolicitudProperties;

/** The instalment table of loan 7000000001 of examples/payment-table.sql, and the queries on it (company 2). */
class PaymentTableTest extends RequestTest {

	/**
	 * The key fields of the script's solicitude, put in front of each query request.
	 */
	private static final String LOAN = field("CSOLICITUD", 7000000001L) + field("SECUENCIA", 1);

	@BeforeEach
	void rows() throws Exception {
		// Reloaded before each test because RequestTest empties every table after each one.
		script("examples/payment-table.sql");
	}

	/** A request of company 2, which QueryEfficiencyFinancial reads its quotas from. */
	private static String request2(String body) {
		return request(body).replace("company=\"1\"", "company=\"2\"");
	}

	/**
	 * Builds a TABLE element with paging attributes. A null record leaves the table empty, as the
	 * paging queries send it.
	 */
	private static String table(String name, String alias, int page, int size, String record) {
		return "<TABLE name=\"" + name + "\" alias=\"" + alias + "\" pageNumber=\"" + page + "\" requestedRecords=\""
				+ size + "\">" + (record == null ? "" : "<RECORD>" + record + "</RECORD>") + "</TABLE>";
	}

	/**
	 * Collects one field's text from each record, in record order.
	 */
	private static List<String> values(List<Record> records, String field) {
		List<String> values = new ArrayList<String>();
		for (Record record : records) {
			values.add(record.findFieldByName(field).getStringValue());
		}
		return values;
	}

	/**
	 * Adds decimal strings exactly, so totals can be compared without rounding.
	 */
	private static BigDecimal sum(List<String> values) {
		BigDecimal sum = BigDecimal.ZERO;
		for (String value : values) {
			sum = sum.add(new BigDecimal(value));
		}
		return sum;
	}

	private static void regenerate() throws Exception {
		// Runs the regenerate request and requires status 0.
		assertEquals(0, run(read("examples/regenerate-quota.xml")).status);
	}

	@Test
	void regenerateQuotaComputesTheQuotasFromTheLoan() throws Exception {
		regenerate();
		// Twelve quotas are written for the solicitude, and their capital adds up to the full
		// 1200.
		assertEquals(12, count("select count(*) from TSOLICITUDCUOTAS where csolicitud = 7000000001"));
		assertEquals(new BigDecimal("1200.00"), value("select sum(capital) from TSOLICITUDCUOTAS"));
		// quota 1 is due on the first payment date, 90 days after opening (16 + 28 + 31 + 15), and pays interest
		// only (one quota of capital grace): 1200 x 12% x 90 / 365 = 35.506
		Object[] first = rows("select numerodiasprovision, capital, interes, cargo, fvencimiento from TSOLICITUDCUOTAS"
				+ " where subcuenta = 1").get(0);
		// Arrays.toString compares all five columns at once, including the scale of each decimal.
		assertEquals("[90, 0.00, 35.51, 2.00, 2026-04-15]", Arrays.toString(first));
		// quota 2: 30 days on 1200, then the equal quotas of capital and interest
		assertEquals(new BigDecimal("11.84"), value("select interes from TSOLICITUDCUOTAS where subcuenta = 2"));
		// The 11.84 above is 1200 x 12% x 30 / 365 = 11.836. Quotas 2 to 11 then share a single
		// capital-plus-interest amount; quota 12 is not included in that check.
		assertEquals(1, count("select count(distinct capital + interes) from TSOLICITUDCUOTAS"
				+ " where subcuenta between 2 and 11"));
		assertEquals("2027-03-15", value("select fvencimiento from TSOLICITUDCUOTAS where subcuenta = 12").toString());
		// the interest by rate category, and the 24.00 charge spread over the quotas
		assertEquals(value("select sum(interes) from TSOLICITUDCUOTAS"),
				value("select sum(monto) from TSOLICITUDCUOTASCATEGORIAS where categoria = 'INTPRO'"));
		// 24.00 over 12 quotas is the 2.00 on each, as quota 1 shows.
		assertEquals(new BigDecimal("24.00"), value("select sum(cargo) from TSOLICITUDCUOTAS"));
	}

	@Test
	void thePaymentTableOfASolicitudeStartsWithItsGraceMonths() throws Exception {
		regenerate();
		Response response = run(read("examples/payment-table.xml"));
		List<Record> records = response.records("TSOLICITUDCUOTASGRACIA");
		// 14 rows: the two grace months in front of the 12 quotas.
		assertEquals(14, records.size());
		assertEquals("[2026-02-15, 2026-03-15, 2026-04-15]", values(records, "FVENCIMIENTO").subList(0, 3).toString());
		// The two grace rows carry capital 0 without decimals, while quota 1 carries 0.00.
		assertEquals("[0, 0, 0.00]", values(records, "CAPITAL").subList(0, 3).toString());
		// 1% insurance of the 1200 in each grace month
		assertEquals(new BigDecimal("12.00"), new BigDecimal(values(records, "SEGURO").get(0)).setScale(2));
		// The third row is the first quota, numbered 3 after the two grace months.
		assertEquals("3", values(records, "SUBCUENTA").get(2));
		// The grace rows add no capital, so the whole table still sums to 1200.
		assertEquals(new BigDecimal("1200.00"), sum(values(records, "CAPITAL")));
	}

	/** The loan approved into account 0601010001, with the quotas that RegenerateQuota computed. */
	private static String approvedAccount() throws Exception {
		// Regenerates the quotas, approves the loan and returns the CCUENTA field, ready to splice
		// into account queries.
		regenerate();
		assertEquals("0601010001", run(read("examples/payment-table-approval.xml")).field("CCUENTA"));
		return field("CCUENTA", "0601010001");
	}

	@Test
	void thePaymentTableOfAnApprovedAccountIsPagedAndTotalled() throws Exception {
		String account = approvedAccount();
		// Page 1 with two records per page holds the two grace months.
		Response first = run(request2(command(GeneratePaymentTable.class) + account
				+ table("TCUENTACUOTAS", "t", 1, 2, null)));
		// the two grace months before the first payment date
		assertEquals("[2026-02-15, 2026-03-15]", values(first.records("TCUENTACUOTAS"), "FVENCIMIENTO").toString());
		Response second = run(request2(command(GeneratePaymentTable.class) + account
				+ table("TCUENTACUOTAS", "t", 2, 2, null)));
		// Page 2 starts at the first quota, numbered 3.
		assertEquals("[3, 4]", values(second.records("TCUENTACUOTAS"), "SUBCUENTA").toString());
		assertEquals("[35.51, 11.84]", values(second.records("TCUENTACUOTAS"), "INTERES").toString());
		// SUMCAPITAL covers every row, not only the two on this page.
		assertEquals("1200.00", second.field("SUMCAPITAL"));
		// the quotas' capital, interest and charges, and the product's 1% insurance on the 1200 in each grace month
		BigDecimal quotas = (BigDecimal) value("select sum(capital + interes + cargo) from TSOLICITUDCUOTAS");
		// SUMTOTAL is the quotas' capital, interest and charges plus 24. The 24 is 12.00 of
		// insurance, 1% of 1200, in each of the two grace months.
		assertEquals(0, quotas.add(new BigDecimal("24")).compareTo(new BigDecimal(second.field("SUMTOTAL"))));
		// On the approved account, AmountPayoutTable returns the totals as the first TCUENTACUOTAS
		// record.
		Response totals = run(request2(command(AmountPayoutTable.class) + account
				+ table("TCUENTACUOTAS", "TCUENTACUOTAS", 1, 10, null)));
		assertEquals("1200.00", totals.records("TCUENTACUOTAS").get(0).findFieldByName("CAPITAL").getStringValue());
	}

	@Test
	void amountPayoutTableTotalsTheQuotas() throws Exception {
		regenerate();
		// The same totals, taken from the solicitude's own quotas.
		Response response = run(request2(command(AmountPayoutTable.class) + LOAN
				+ table("TSOLICITUDCUOTAS", "TSOLICITUDCUOTAS", 1, 10, null)));
		Record totals = response.records("TSOLICITUDCUOTAS").get(0);
		assertEquals("1200.00", totals.findFieldByName("CAPITAL").getStringValue());
		assertEquals("24.00", totals.findFieldByName("CARGO").getStringValue());
		// 2026-01-15 to 2027-03-15
		assertEquals("424", totals.findFieldByName("NUMERODIASPROVISION").getStringValue());
	}

	@Test
	void theTaxIsAPercentOfTheInterestUnlessExonerated() throws Exception {
		// Two bare quotas with 10 and 5 of interest, 15 in all.
		sql("insert into TSOLICITUDCUOTAS (csolicitud, secuencia, cpersona_compania, subcuenta, interes) values"
				+ " (7000000001, 1, 2, 1, 10), (7000000001, 1, 2, 2, 5)");
		// A PORCENTAJE of 0.12 on the 15 of interest gives 1.80. The result is returned in
		// IMPUESTO and in the COMISION field sent empty in the table's record.
		String query = request2(command(QueryEfficiencyFinancial.class) + LOAN + field("PORCENTAJE", "0.12")
				+ table("TSOLICITUDCUOTAS", "TSOLICITUDCUOTAS", 1, 10, field("COMISION", null)));
		Response response = run(query);
		assertEquals("1.80", response.field("IMPUESTO"));
		assertEquals("1.80", response.records("TSOLICITUDCUOTAS").get(0).findFieldByName("COMISION").getStringValue());
		sql("update TSOLICITUD set exoneradoimpuesto = '1' where csolicitud = 7000000001");
		// With exoneradoimpuesto '1' on the solicitude, the tax comes back as 0.
		assertEquals("0", run(query).field("IMPUESTO"));
	}

	@Test
	void theSolicitudePropertiesOrWithoutOneTheAccountRate() throws Exception {
		Response response = run(request2(command(QuerySolicitudProperties.class) + LOAN
				+ table("TSOLICITUD", "E-__SOLICITUD", 1, 10, null)));
		List<String> properties = new ArrayList<String>();
		for (Field property : response.records("TSOLICITUD").get(0).getFields()) {
			// Each property's text is collected in field order, so the expected list also checks
			// each value's scale.
			properties.add(property.getStringValue());
		}
		// term, amount, base, dates, and the rate of the solicitude's categories
		assertEquals("[420, 1200.00, 365/365, 2026-01-15, 2027-03-15, 12.000000]", properties.toString());
		// without a solicitude, the rate categories of the account
		assertEquals("12.000000", run(request2(command(QuerySolicitudProperties.class) + approvedAccount())).field("TASA"));
	}
}
