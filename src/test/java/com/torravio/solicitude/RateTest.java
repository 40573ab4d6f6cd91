/*
 * Runs the rate commands against the rows that examples/rates.sql loads before each test, using
 * either stored example requests or requests built from productRates and criteria. Decimal results
 * go through plain, so expected values can be written without the column's trailing zeros. The
 * tests cover completing a solicitude's category rates, the negotiable-rate queries in both packed
 * and single-record form, promotions, and keeping a renewed account's rate, including the COL014
 * and COL095 error codes.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;
import com.torravio.dto.management.Record;
import com.torravio.solicitude.helper.GetAmountRateNegotiable;
import com.torravio.solicitude.helper.GetAmountRateNegotiableAux;

/**
 * The rates of examples/rates.sql, worked out by hand from PRIME 8.50: INTPRO + 2.25 = 10.75, INTVEN - 1.50 = 7,
 * MORPRO % 50 = 8.50 * 50 / 100 = 4.25, in CompleteCategoryRates as in the three negotiable-rate queries; promotion
 * PROMO1 (December 2026) IDEPP + 3 = 11.50.
 */
class RateTest extends RequestTest {

	/**
	 * Only numbers with a decimal point match, so integer ids such as 4001 or codes such as COL014
	 * pass through plain unchanged.
	 */
	private static final Pattern NUMBER = Pattern.compile("-?\\d+\\.\\d+");

	@BeforeEach
	void rows() throws Exception {
		script("examples/rates.sql");
	}

	/** Numbers without their trailing zeros, so that the column scale does not matter. */
	private static String plain(String text) {
		// Each match is rewritten through BigDecimal, e.g. 10.7500 becomes 10.75 and 7.00 becomes
		// 7; toPlainString keeps 50.00 from turning into 5E+1 once stripped.
		return NUMBER.matcher(text).replaceAll(m -> new BigDecimal(m.group()).stripTrailingZeros().toPlainString());
	}

	private static List<String> values(List<Record> records, String field) {
		List<String> values = new ArrayList<String>();
		for (Record record : records) {
			// String.valueOf turns a null value into the text null instead of throwing.
			values.add(plain(String.valueOf(record.findFieldByName(field).getStringValue())));
		}
		return values;
	}

	/**
	 * Pairs names and values the same way as QueryTest's table(), but returns markup that can be
	 * concatenated.
	 */
	private static String criteria(String... pairs) {
		StringBuilder criteria = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			criteria.append("<CRITERION name=\"" + pairs[i] + "\">" + pairs[i + 1] + "</CRITERION>");
		}
		return criteria.toString();
	}

	/** TPRODUCTOTASAS of product 06-03-301 with the given criteria and one record of the named empty fields. */
	private static String productRates(String criteria, String fields) {
		StringBuilder record = new StringBuilder();
		// Each space-separated name becomes a field with a null value, and the tests read their
		// results from this record.
		for (String name : fields.split(" ")) {
			record.append(field(name, null));
		}
		// The fixed product criteria come first, followed by the caller's.
		return "<TABLE name=\"TPRODUCTOTASAS\" alias=\"t\">" + criteria("CSUBSISTEMA", "06", "CGRUPOPRODUCTO", "03",
				"CPRODUCTO", "301", "CMONEDA", "USD") + criteria + "<RECORD>" + record + "</RECORD></TABLE>";
	}

	@Test
	void completingTheRatesAppliesEachRelationToTheReferenceRateAndSavesThemOrCol014() throws Exception {
		// a reference rate of three decimals keeps them
		sql("update TREFERENTIALRATES set tasa = 8.375");
		// With base 8.375 the rates are 8.375 + 2.25 = 10.625, 8.375 - 1.5 = 6.875 and 8.375 * 50
		// / 100 = 4.1875, checked both in the response and in the saved MORPRO row.
		List<Record> records = run(read("examples/rates-complete.xml")).records("TSOLICITUDCATEGORIASTASAS");
		assertEquals(List.of("INTPRO", "INTVEN", "MORPRO"), values(records, "CATEGORIA"));
		assertEquals(List.of("8.375", "8.375", "8.375"), values(records, "TASABASE"));
		assertEquals(List.of("+", "-", "%"), values(records, "RELACIONMATEMATICA"));
		assertEquals(List.of("2.25", "1.5", "50"), values(records, "MARGEN"));
		assertEquals(List.of("10.625", "6.875", "4.1875"), values(records, "TASA"));
		assertEquals(0, new BigDecimal("4.1875").compareTo((BigDecimal) value(
				"select tasa from TSOLICITUDCATEGORIASTASAS where csolicitud = 4001 and categoria = 'MORPRO'")));

		// a category without a tariff for the term has no rate
		sql("update TPRODUCTRATETARIFF set plazomaximo = 180 where categoria = 'MORPRO'");
		// Once MORPRO's tariff ends at 180 days it no longer covers the example's term, so only
		// MORPRO disappears.
		records = run(read("examples/rates-complete.xml")).records("TSOLICITUDCATEGORIASTASAS");
		assertEquals(List.of("INTPRO", "INTVEN"), values(records, "CATEGORIA"));

		Response unknown = run(read("examples/rates-complete-unknown.xml"));
		// The unknown example is an error: code COL014 with status 1.
		assertEquals("COL014", unknown.code);
		assertEquals(1, unknown.status);
	}

	@Test
	void theNegotiableRatesGiveOneRecordPerCategoryOnlyTheNegotiableOnesOrNoneForAnUnknownProduct() throws Exception {
		String request = read("examples/rates-negotiable.xml");
		List<Record> records = run(request).records("TPRODUCTOTASAS");
		assertEquals(List.of("INTPRO", "INTVEN", "MORPRO"), values(records, "CATEGORIA"));
		assertEquals(List.of("TASA PRIME", "TASA PRIME", "TASA PRIME"), values(records, "DESCRIPCION"));
		assertEquals(List.of("1", "1", "40"), values(records, "MARGENMINIMO"));
		assertEquals(List.of("10.75", "7", "4.25"), values(records, "TASA"));
		// Only INTPRO is flagged negotiable, while all three categories are still returned.
		assertEquals(List.of("1", "0", "0"), values(records, "ESNEGOCIABLE"));

		// The replace relies on the example's NEGOCIABLE field being empty; setting it to 1 keeps
		// only INTPRO.
		List<Record> negotiable = run(request.replace("\"NEGOCIABLE\"></", "\"NEGOCIABLE\">1</")).records("TPRODUCTOTASAS");
		assertEquals(List.of("INTPRO"), values(negotiable, "CATEGORIA"));
		assertEquals(List.of("10.75"), values(negotiable, "TASA"));

		Response unknown = run(read("examples/rates-negotiable-unknown.xml"));
		// An unknown product is not an error here: status 0 and no records, unlike COL014 above.
		assertEquals(0, unknown.status);
		assertEquals(0, unknown.records("TPRODUCTOTASAS").size());
	}

	@Test
	void aPromotionValidAtTheAccountingDateGivesItsRateAnEndedOneNone() throws Exception {
		String request = read("examples/rates-promotion.xml");
		List<Record> records = run(request).records("TPRODUCTOTASAS");
		assertEquals(List.of("IDEPP"), values(records, "CATEGORIA"));
		assertEquals(List.of("PLAEFE"), values(records, "CATEGORIA_CAPITAL"));
		assertEquals(List.of("11.5"), values(records, "TASA"));

		assertEquals(0, run(request.replace("PROMO1", "PROMO0")).records("TPRODUCTOTASAS").size());
	}

	@Test
	void theFirstVersionPacksTheCategoriesOfTheNegotiableFlagIntoOneParameter() throws Exception {
		Record record = run(request(command(GetAmountRateNegotiable.class) + productRates(
				criteria("TPRODUCTOCATEGORIATASAS+CTIPOBANCA", "MIC", "PLAZOMINIMO", "360", "MONTOMINIMO", "5000",
						"TPRODUCTOCATEGORIATASAS+NEGOCIABLE", "0"),
				"TCONSULTAREPORTEPARAMETROS+PARAMETRO1 CSUBSISTEMA CGRUPOPRODUCTO CPRODUCTO TPRODUCTOCATEGORIATASAS+CTIPOBANCA"
						+ " CMONEDA PLAZOMINIMO MONTOMINIMO TPRODUCTOCATEGORIATASAS+NEGOCIABLE")))
				.records("TPRODUCTOTASAS").get(0);
		// Negotiable 0 excludes INTPRO, so two categories are packed, each as ten comma-separated
		// values ending in ';', e.g. INTVEN with base 8.5, relation -, margin 1.5 and rate 7.
		assertEquals("CAPPRO,1,INTVEN,1,PRI,TASA PRIME,8.5,-,1.5,7;CAPPRO,1,MORPRO,1,PRI,TASA PRIME,8.5,%,50,4.25;",
				plain(record.findFieldByName("TCONSULTAREPORTEPARAMETROS+PARAMETRO1").getStringValue()));
		// The PLAZOMINIMO criterion comes back as the record's field value.
		assertEquals("360", record.findFieldByName("PLAZOMINIMO").getStringValue());
	}

	@Test
	void theSecondVersionWritesTheLastCategoryIntoTheFirstRecord() throws Exception {
		List<Record> records = run(request(command(GetAmountRateNegotiableAux.class) + productRates(
				criteria("CTIPOBANCA", "MIC", "PLAZO", "360", "MONTO", "5000", "NEGOCIABLE", "0"),
				"CATEGORIA CGRUPOBALANCE CATEGORIA_CAPITAL CGRUPOBALANCE_CAPITAL DESCRIPCION CTASAREFERENCIAL TASABASE"
						+ " RELACIONMATEMATICA MARGEN TASA CSUBSISTEMA"))).records("TPRODUCTOTASAS");
		// A single record comes back holding the last category, MORPRO, with its percentage
		// relation and rate.
		assertEquals(List.of("MORPRO"), values(records, "CATEGORIA"));
		assertEquals(List.of("%"), values(records, "RELACIONMATEMATICA"));
		assertEquals(List.of("4.25"), values(records, "TASA"));
	}

	@Test
	void aRenewalKeepsTheOriginalAccountsRateOrCol095WithoutARenewedAccount() throws Exception {
		String request = read("examples/rates-keep-original.xml");
		Response kept = run(request);
		// The kept rate appears both as a top-level TASA field and in the category record, and it
		// is also saved for solicitude 4001.
		assertEquals("9.25", plain(kept.field("TASA")));
		List<Record> records = kept.records("TSOLICITUDCATEGORIASTASAS");
		assertEquals(List.of("9.25"), values(records, "TASA"));
		assertEquals(List.of("0.75"), values(records, "MARGEN"));
		assertEquals(List.of("0.5"), values(records, "MARGENMINIMO"));
		assertEquals(List.of("1.5"), values(records, "MARGENMAXIMO"));
		assertEquals(0, new BigDecimal("9.25").compareTo((BigDecimal) value(
				"select tasa from TSOLICITUDCATEGORIASTASAS where csolicitud = 4001 and categoria = 'INTPRO'")));

		// Only the first 4001 in the request becomes 4002, which has no renewed account, and the
		// result is COL095 with its message.
		Response missing = run(request.replaceFirst(">4001<", ">4002<"));
		assertEquals("COL095", missing.code);
		assertEquals("NO SE PUDO OBTENER LA TASA DEL CRÉDITO ORIGINAL", missing.message);
	}
}
