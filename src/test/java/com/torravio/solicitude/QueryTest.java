/*
 * Checks the solicitude and product query commands against rows inserted by SQL. Each test seeds
 * tables through the person, solicitude, renewal and products helpers or through direct
 * statements. It then sends a request built from command() and one or more table() blocks, and
 * reads one column per record back with values(). Requests carry paging as pageNumber and
 * requestedRecords, and carry filters as CRITERION elements whose names can reach a joined table
 * through a TABLE+COLUMN prefix; the response uses the same prefix for joined columns. Assertions
 * compare whole ordered lists, so they also fix the order in which the queries return rows.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;
import com.torravio.dto.management.Record;
import com.torravio.solicitude.query.MicroCreditPersonApplication;
import com.torravio.solicitude.query.ObtainListSolicitudes;
import com.torravio.solicitude.query.ObtainSolicitudes;
import com.torravio.solicitude.query.ObtainSubmultipleFrequencies;
import com.torravio.solicitude.query.PersonAccountSolicitude;
import com.torravio.view.solicitude.query.ObtainInformationGroupProduct;
import com.torravio.view.solicitude.query.ObtainInformationGroupProductSol;
import com.torravio.view.solicitude.query.ObtainInstanceFlow;

class QueryTest extends RequestTest {

	/** A request table with its page and size, criteria given as name/value pairs, and records. */
	private static String table(String name, int page, int size, String[] criteria, String... records) {
		// The alias is always t; page and size become pageNumber and requestedRecords, which the
		// paging checks read back through hasMorePages in the response.
		StringBuilder table = new StringBuilder("<TABLE name=\"" + name + "\" alias=\"t\" pageNumber=\"" + page
				+ "\" requestedRecords=\"" + size + "\">");
		// criteria is read in pairs, name then value, so it must hold an even count; an odd one
		// throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < criteria.length; i += 2) {
			table.append("<CRITERION name=\"" + criteria[i] + "\">" + criteria[i + 1] + "</CRITERION>");
		}
		for (String record : records) {
			// Records go in verbatim, so callers pass ready field markup such as
			// field("CSOLICITUD", 7).
			table.append("<RECORD>" + record + "</RECORD>");
		}
		return table.append("</TABLE>").toString();
	}

	/**
	 * Only names the varargs at call sites; criteria() with no pairs gives an empty array, so
	 * table() writes no CRITERION at all.
	 */
	private static String[] criteria(String... pairs) {
		return pairs;
	}

	/**
	 * Gathers the named field's string value from each record of the response table, in the order
	 * the response lists them.
	 */
	private static List<String> values(Response response, String table, String field) {
		List<String> values = new ArrayList<String>();
		for (Record record : response.records(table)) {
			values.add(record.findFieldByName(field).getStringValue());
		}
		return values;
	}

	/**
	 * Every person gets identification type CI and banking type MIC, which the persons test reads
	 * back as TPERSONA+CTIPOBANCA.
	 */
	private static void person(int cpersona, String identificacion, String nombre, String tipo) {
		sql("insert into TPERSONA (cpersona, fhasta, identificacion, nombrelegal, ctipoidentificacion, ctipopersona,"
				+ " ctipobanca) values (" + cpersona + ", " + EXPIRY + ", '" + identificacion + "', '" + nombre
				+ "', 'CI', '" + tipo + "', 'MIC')");
	}

	/**
	 * Rows get sequence 1 and company 1, and their message number is MSG followed by the id, e.g.
	 * MSG1 for solicitude 1, which is the key the workflow test's TINSTANCIAFLUJO and TLOGMENSAJES
	 * rows use.
	 */
	private static void solicitude(long csolicitud, String subsystem, String status, int client, String name) {
		sql("insert into TSOLICITUD (csolicitud, secuencia, cpersona_compania, fhasta, csubsistema, cestatussolicitud,"
				+ " cpersona_cliente, nombrecuenta, numeromensaje) values (" + csolicitud + ", 1, 1, " + EXPIRY + ", '"
				+ subsystem + "', '" + status + "', " + client + ", '" + name + "', 'MSG" + csolicitud + "')");
	}

	/**
	 * A renewal row alone makes the listing queries drop an otherwise matching solicitude, as
	 * solicitude 4 shows in the first two tests.
	 */
	private static void renewal(long csolicitud) {
		sql("insert into TSOLICITUDRENOVACION (csolicitud, secuencia, cpersona_compania, fhasta, ccuenta_renovar) values ("
				+ csolicitud + ", 1, 1, " + EXPIRY + ", '0601000009')");
	}

	@Test
	void listsTheSubsystemsNonRenewalSolicitudesOfTheRequestedStatusPageByPage() throws Exception {
		person(501, "0102030405", "ANA TORRES", "NAT");
		person(502, "0911122233", "LUIS PAREDES", "NAT");
		// Of these six, only 1, 2, 4 and 6 are subsystem 06 with status 001; renewal(4) removes 4,
		// which leaves 1, 2 and 6 for the two-record pages below.
		solicitude(1, "06", "001", 501, "A");
		solicitude(2, "06", "001", 502, "B");
		solicitude(3, "06", "002", 501, "C");
		solicitude(4, "06", "001", 501, "D");
		solicitude(5, "05", "001", 501, "E");
		solicitude(6, "06", "001", 501, "F");
		renewal(4);
		String[] criteria = criteria("CSUBSISTEMA", "06", "CESTATUSSOLICITUD", "001");
		Response first = run(request(command(ObtainSolicitudes.class) + table("TSOLICITUD", 1, 2, criteria)));
		assertEquals(List.of("1", "2"), values(first, "TSOLICITUD", "CSOLICITUD"));
		assertEquals(List.of("ANA TORRES", "LUIS PAREDES"), values(first, "TSOLICITUD", "TPERSONA+NOMBRELEGAL"));
		// Page 1 of size 2 still has row 6 after it, hence hasMorePages 1; page 2 holds only 6 and
		// nothing follows, hence 0.
		assertTrue(first.xml.contains("hasMorePages=\"1\""));

		Response second = run(request(command(ObtainSolicitudes.class) + table("TSOLICITUD", 2, 2, criteria)));
		assertEquals(List.of("6"), values(second, "TSOLICITUD", "CSOLICITUD"));
		assertTrue(second.xml.contains("hasMorePages=\"0\""));

		// The TPERSONA+IDENTIFICACION criterion filters through the joined person; status 002
		// already leaves only solicitude 3, whose client 501 has identification 0102030405.
		Response person = run(request(command(ObtainSolicitudes.class) + table("TSOLICITUD", 1, 10,
				criteria("CSUBSISTEMA", "06", "CESTATUSSOLICITUD", "002", "TPERSONA+IDENTIFICACION", "0102030405"))));
		assertEquals(List.of("3"), values(person, "TSOLICITUD", "CSOLICITUD"));

		// foreign trade (10): the status and the number are values, as in the other subsystems
		String trade = ", 1, 1, " + EXPIRY + ", '10', '01', '101', '001', 501)";
		// Both rows share the tail held in trade, so 7 and 8 differ only in their id, and the IMP
		// row satisfies the TPRODUCTOCOMERCIOEXTERIOR criterion for both; only the CSOLICITUD
		// criterion 8 separates them.
		sql("insert into TSOLICITUD (csolicitud, secuencia, cpersona_compania, fhasta, csubsistema, cgrupoproducto,"
				+ " cproducto, cestatussolicitud, cpersona_cliente) values (7" + trade + ", (8" + trade,
				"insert into TPRODUCTOCOMERCIOEXTERIOR (cpersona_compania, csubsistema, cgrupoproducto, cproducto, fhasta,"
						+ " ctipocreditodocumentario) values (1, '10', '01', '101', " + EXPIRY + ", 'IMP')");
		Response foreign = run(request(command(ObtainSolicitudes.class) + table("TSOLICITUD", 1, 10, criteria("CSUBSISTEMA",
				"10", "SECUENCIA", "1", "CESTATUSSOLICITUD", "001", "TPRODUCTOCOMERCIOEXTERIOR+CTIPOCREDITODOCUMENTARIO", "IMP",
				"CSOLICITUD", "8"))));
		assertEquals(List.of("8"), values(foreign, "TSOLICITUD", "CSOLICITUD"));
	}

	@Test
	void listsTheAppliedSolicitudesWhoseAccountNameMatchesOrAnEmptyTable() throws Exception {
		// No TPERSONA rows are inserted here; the NOMBRELEGAL pattern CREDITO% matches the names
		// given to solicitudes 1 to 4 but not PLAZO LUIS.
		solicitude(1, "06", "001", 501, "CREDITO ANA");
		solicitude(2, "05", "004", 501, "CREDITO ANA PLAZO");
		solicitude(3, "06", "002", 501, "CREDITO ANA APROBADO");
		solicitude(4, "06", "001", 501, "CREDITO ANA RENOVADO");
		solicitude(5, "06", "001", 502, "PLAZO LUIS");
		renewal(4);
		Response listed = run(request(command(ObtainListSolicitudes.class)
				+ table("VSOLICITUDES", 1, 10, criteria("NOMBRELEGAL", "CREDITO%"))));
		// Of 1 to 4, solicitude 3 with status 002 and the renewed 4 drop out, while 2 stays even
		// though it is subsystem 05 with status 004.
		assertEquals(List.of("1", "2"), values(listed, "VSOLICITUDES", "CSOLICITUD"));
		assertEquals(List.of("001", "004"), values(listed, "VSOLICITUDES", "CESTATUSSOLICITUD"));

		Response none = run(request(command(ObtainListSolicitudes.class)
				+ table("VSOLICITUDES", 1, 10, criteria("NOMBRELEGAL", "ZZZ%"))));
		// A pattern that matches nothing gives an empty table rather than an error, still marked
		// hasMorePages 0.
		assertEquals(0, none.records("VSOLICITUDES").size());
		assertTrue(none.xml.contains("hasMorePages=\"0\""));
	}

	@Test
	void givesThePersonsOfASolicitudeWithTheirTypeAndTheLoanAmount() throws Exception {
		person(501, "0102030405", "ANA TORRES", "NAT");
		person(502, "0190011223001", "COMERCIAL ANDINA", "JUR");
		// Solicitude 7 has two persons and 5000 lent, while 8 has one person and 900, so seeing
		// 900 or a third person would mean rows from the wrong solicitude.
		sql("insert into TSOLICITUDPERSONAS (csolicitud, secuencia, cpersona_compania, cpersona, fhasta, crelacionproducto)"
				+ " values (7, 1, 1, 501, " + EXPIRY + ", 'TIT'), (7, 1, 1, 502, " + EXPIRY + ", 'GAR'), (8, 1, 1, 501, " + EXPIRY
				+ ", 'TIT')", "insert into TSOLICITUDCOLOCACIONES (csolicitud, secuencia, cpersona_compania, fhasta, montoprestamo)"
						+ " values (7, 1, 1, " + EXPIRY + ", 5000), (8, 1, 1, " + EXPIRY + ", 900)");
		// The solicitude is chosen by a CSOLICITUD field in a TSOLICITUD record, not by a
		// criterion, and the persons table is sent with no records.
		Response response = run(request(command(MicroCreditPersonApplication.class)
				+ table("TSOLICITUD", 1, 10, criteria(), field("CSOLICITUD", 7))
				+ table("TSOLICITUDPERSONAS", 1, 10, criteria())));
		assertEquals(List.of("501", "502"), values(response, "TSOLICITUDPERSONAS", "CPERSONA"));
		assertEquals(List.of("NAT", "JUR"), values(response, "TSOLICITUDPERSONAS", "TPERSONA+CTIPOPERSONA"));
		assertEquals(List.of("MIC", "MIC"), values(response, "TSOLICITUDPERSONAS", "TPERSONA+CTIPOBANCA"));
		// The loan amount of solicitude 7 is repeated on each person's record in PARAMETRO1,
		// written with two decimals.
		assertEquals(List.of("5000.00", "5000.00"),
				values(response, "TSOLICITUDPERSONAS", "TCONSULTAREPORTEPARAMETROS+PARAMETRO1"));
	}

	@Test
	void givesAPersonsAccountsOfASubsystemCurrencyAndStatusWithTheProduct() throws Exception {
		person(501, "0102030405", "ANA TORRES", "NAT");
		person(502, "0911122233", "LUIS PAREDES", "NAT");
		String account = "insert into TCUENTA (ccuenta, cpersona_compania, fhasta, csubsistema, cgrupoproducto, cproducto,"
				+ " cmoneda, cestatuscuenta, cpersona_cliente) values ('%s', 1, " + EXPIRY + ", '04', '%s', '%s', '%s', '%s', %s)";
		// Each account differs from 0401 in exactly one value: 0402 in currency, 0403 in status,
		// 0404 in group and product 03-301, and 0405 in client.
		sql(String.format(account, "0401", "01", "101", "USD", "002", 501),
				String.format(account, "0402", "01", "101", "EUR", "002", 501),
				String.format(account, "0403", "01", "101", "USD", "004", 501),
				String.format(account, "0404", "03", "301", "USD", "002", 501),
				String.format(account, "0405", "01", "101", "USD", "002", 502),
				"insert into TPRODUCTO (cidioma, cpersona_compania, csubsistema, cgrupoproducto, cproducto, fhasta, descripcion)"
						+ " values ('ES', 1, '04', '01', '101', " + EXPIRY + ", 'AHORRO A LA VISTA'),"
						+ " ('ES', 1, '04', '03', '301', " + EXPIRY + ", 'AHORRO PROGRAMADO')");
		Response response = run(request(command(PersonAccountSolicitude.class) + table("VCUENTASPERSONAPRINCIPAL", 1, 10,
				criteria("CPERSONA_COMPANIA", "1", "CSUBSISTEMA", "04", "CESTATUSCUENTA", "002", "CMONEDA", "USD",
						"CPERSONA", "501"))));
		// Only 0401 is expected, so 0404 is left out by its product alone, since it matches all
		// five criteria; the description is joined from TPRODUCTO.
		assertEquals(List.of("0401"), values(response, "VCUENTASPERSONAPRINCIPAL", "CCUENTA"));
		assertEquals(List.of("AHORRO A LA VISTA"), values(response, "VCUENTASPERSONAPRINCIPAL", "TPRODUCTO+DESCRIPCION"));
		assertEquals(List.of("ANA TORRES"), values(response, "VCUENTASPERSONAPRINCIPAL", "NOMBRELEGAL"));

		// A criterion value may be an IN list; here it widens the client to both persons and so
		// adds 0405.
		Response both = run(request(command(PersonAccountSolicitude.class) + table("VCUENTASPERSONAPRINCIPAL", 1, 10,
				criteria("CPERSONA_COMPANIA", "1", "CSUBSISTEMA", "04", "CESTATUSCUENTA", "002", "CMONEDA", "USD",
						"CPERSONA", "IN (501, 502)"))));
		assertEquals(List.of("0401", "0405"), values(both, "VCUENTASPERSONAPRINCIPAL", "CCUENTA"));
	}

	@Test
	void keepsTheFrequenciesWhoseDaysAreMultiplesOfTheReadjustmentFrequency() throws Exception {
		// Frequency 3 lasts 90 days, so CFRECUENCIA_REAJUSTE 3 keeps the sent day counts that are
		// multiples of 90.
		sql("insert into TFRECUENCIASID (cfrecuencia, numerodias) values (1, 30), (3, 90)");
		StringBuilder records = new StringBuilder();
		for (int days : new int[] { 30, 60, 90, 180, 270, 300 }) {
			records.append("<RECORD>" + field("NUMERODIAS", days) + "</RECORD>");
		}
		Response response = run(request(command(ObtainSubmultipleFrequencies.class)
				+ table("TPRODUCTOCOLOCACIONES", 1, 10, criteria("CFRECUENCIA_REAJUSTE", "3"))
				+ "<TABLE name=\"TFRECUENCIAS\" alias=\"f\">" + records + "</TABLE>"));
		// 30 and 60 are not multiples of 90, and 300 / 90 leaves a remainder of 30, so 90, 180 and
		// 270 remain.
		assertEquals(List.of("90", "180", "270"), values(response, "TFRECUENCIAS", "NUMERODIAS"));
		// 270 was the fifth record sent but is numbered 2, so the kept records are renumbered from
		// 0.
		assertEquals(2, response.records("TFRECUENCIAS").get(2).getNumber());
	}

	@Test
	void givesTheUnfinishedWorkflowInstancesOfTermSolicitudes() throws Exception {
		solicitude(1, "05", "001", 501, "A");
		solicitude(2, "05", "001", 501, "B");
		// Both solicitudes have instances, but the first query returns only solicitude 1, and
		// MSG2's instance differs only in holding '1' where MSG1's holds '0'.
		sql("insert into TSOLICITUDPLAZO (csolicitud, secuencia, cpersona_compania, fhasta, monto) values (1, 1, 1, "
				+ EXPIRY + ", 10000), (2, 1, 1, " + EXPIRY + ", 2000)",
				"insert into TINSTANCIAFLUJO values ('MSG1', 'APROBACION PLAZO', '0'), ('MSG2', 'APROBACION PLAZO', '1')",
				"insert into TLOGMENSAJES values ('MSG1', '05', '2200', 'ANALISTA1', TIMESTAMP '2026-12-10 09:30:00'),"
						+ " ('MSG2', '05', '2200', 'ANALISTA2', TIMESTAMP '2026-12-10 10:00:00')",
				"insert into TSUBSISTEMATRANSACCIONES (csubsistema, ctransaccion, versiontransaccion, cidioma, fhasta,"
						+ " descripcion) values ('05', '2200', '01', 'ES', " + EXPIRY + ", 'SOLICITUD DE PLAZO')");
		Response response = run(request(command(ObtainInstanceFlow.class) + table("TSUBSISTEMATRANSACCIONES", 1, 10,
				criteria())));
		// Each row joins the solicitude, its term amount, the user from the message log and the
		// description of transaction 2200 in subsystem 05.
		assertEquals(List.of("1"), values(response, "TSUBSISTEMATRANSACCIONES", "TSOLICITUD+CSOLICITUD"));
		assertEquals(List.of("10000.00"), values(response, "TSUBSISTEMATRANSACCIONES", "TSOLICITUDPLAZO+MONTO"));
		assertEquals(List.of("ANALISTA1"), values(response, "TSUBSISTEMATRANSACCIONES", "TLOGMENSAJES+CUSUARIO"));
		assertEquals(List.of("SOLICITUD DE PLAZO"), values(response, "TSUBSISTEMATRANSACCIONES", "DESCRIPCION"));

		// Once every instance has finalizado '0', solicitude 2 qualifies as well, and a page of
		// one record shows that it comes before 1.
		sql("update TINSTANCIAFLUJO set finalizado = '0'");
		Response page = run(request(command(ObtainInstanceFlow.class) + table("TSUBSISTEMATRANSACCIONES", 1, 1, criteria())));
		assertEquals(List.of("2"), values(page, "TSUBSISTEMATRANSACCIONES", "TSOLICITUD+CSOLICITUD"));
	}

	/** Products 101 and 102 (group 01), 201 and 202 (group 02) of subsystem 06 in USD, with their descriptions. */
	private static void products(String table) {
		// All four products share subsystem 06, banking type MIC and currency USD, and each gets
		// the description P plus its code, e.g. P202.
		for (String[] product : new String[][] { { "01", "101" }, { "01", "102" }, { "02", "201" }, { "02", "202" } }) {
			String key = "'" + product[0] + "', '" + product[1] + "'";
			// The rates table also needs a category, a balance group and an expiry, so its insert
			// gains INTPRO, 1 and EXPIRY.
			boolean rates = table.equals("TPRODUCTOCATEGORIATASAS");
			sql("insert into " + table + " (cpersona_compania, csubsistema, cgrupoproducto, cproducto, ctipobanca, cmoneda"
					+ (rates ? ", categoria, cgrupobalance, fhasta" : "") + ") values (1, '06', " + key + ", 'MIC', 'USD'"
					+ (rates ? ", 'INTPRO', '1', " + EXPIRY : "") + ")",
					"insert into TPRODUCTO (cidioma, cpersona_compania, csubsistema, cgrupoproducto, cproducto, fhasta,"
							+ " descripcion) values ('ES', 1, '06', " + key + ", " + EXPIRY + ", 'P" + product[1] + "')");
		}
		// Groups and the currency are shared by all products, so they are inserted once after the
		// loop.
		sql("insert into TGRUPOSPRODUCTO (cidioma, cpersona_compania, csubsistema, cgrupoproducto, fhasta, descripcion)"
				+ " values ('ES', 1, '06', '01', " + EXPIRY + ", 'MICROCREDITO'), ('ES', 1, '06', '02', " + EXPIRY
				+ ", 'CONSUMO')",
				"insert into TMONEDAS (cidioma, cmoneda, fhasta, descripcion) values ('ES', 'USD', " + EXPIRY + ", 'DOLAR')");
	}

	@Test
	void givesTheProductsThatAreRequiredBackToBackAndInALoanCurrency() throws Exception {
		// The products are seeded into TPRODUCTOCATEGORIATASAS even though the request names
		// TPRODUCTOMONEDA, and all four are listed.
		products("TPRODUCTOCATEGORIATASAS");
		String[] all = criteria("CSUBSISTEMA", "06");
		Response listed = run(request(command(ObtainInformationGroupProduct.class) + table("TPRODUCTOMONEDA", 1, 10, all)));
		assertEquals(List.of("101", "102", "201", "202"), values(listed, "TPRODUCTOMONEDA", "CPRODUCTO"));
		Record last = listed.records("TPRODUCTOMONEDA").get(3);
		assertEquals("CONSUMO", last.findFieldByName("TGRUPOSPRODUCTO+DESCRIPCION").getStringValue());
		assertEquals("P202", last.findFieldByName("TPRODUCTO+DESCRIPCION").getStringValue());
		assertEquals("DOLAR", last.findFieldByName("TMONEDAS+DESCRIPCION").getStringValue());

		String key = " (cpersona_compania, csubsistema, cgrupoproducto, cproducto, fhasta, %s) values (1, '06', '%s', '%s', "
				+ EXPIRY + ", '%s')";
		// Each filter table covers a different three of the four products: required lacks 102,
		// back-to-back lacks 201 and loan currency lacks 202, so only 101 is in all three.
		sql(String.format("insert into TREQUERIDOPRODUCTOS" + key, "plataformaventas", "01", "101", "1"),
				String.format("insert into TREQUERIDOPRODUCTOS" + key, "plataformaventas", "02", "201", "1"),
				String.format("insert into TREQUERIDOPRODUCTOS" + key, "plataformaventas", "02", "202", "1"),
				String.format("insert into TPRODUCTOCOLOCACIONES" + key, "csubsistema_backtoback", "01", "101", "04"),
				String.format("insert into TPRODUCTOCOLOCACIONES" + key, "csubsistema_backtoback", "01", "102", "04"),
				String.format("insert into TPRODUCTOCOLOCACIONES" + key, "csubsistema_backtoback", "02", "202", "04"),
				String.format("insert into TMONEDACOLOCACIONES" + key, "ctipobanca", "01", "101", "MIC"),
				String.format("insert into TMONEDACOLOCACIONES" + key, "ctipobanca", "01", "102", "MIC"),
				String.format("insert into TMONEDACOLOCACIONES" + key, "ctipobanca", "02", "201", "MIC"));
		Response filtered = run(request(command(ObtainInformationGroupProduct.class) + table("TPRODUCTOMONEDA", 1, 10,
				criteria("CSUBSISTEMA", "06", "TREQUERIDOPRODUCTOS+PLATAFORMAVENTAS", "1",
						"TPRODUCTOCOLOCACIONES+CSUBSISTEMA_BACKTOBACK", "04", "TMONEDACOLOCACIONES+CTIPOBANCA", "MIC"))));
		assertEquals(List.of("101"), values(filtered, "TPRODUCTOMONEDA", "CPRODUCTO"));
	}

	@Test
	void givesTheSalesPlatformProductsOutsideTheFinancialGroup() throws Exception {
		products("TPRODUCTOMONEDA");
		// VALORGRUPOFINANCIERO is 02, and group 02's products 201 and 202 are exactly the ones
		// missing from the result below.
		sql("insert into TPARAMETROSSISTEMACOMPANIA (cpersona_compania, cparametrosistema, fhasta, valortexto)"
				+ " values (1, 'VALORGRUPOFINANCIERO', " + EXPIRY + ", '02')");
		Response response = run(request(command(ObtainInformationGroupProductSol.class)
				+ table("TPRODUCTOMONEDA", 1, 10, criteria("CSUBSISTEMA", "06"))));
		assertEquals(List.of("101", "102"), values(response, "TPRODUCTOMONEDA", "CPRODUCTO"));
		assertEquals(List.of("P101", "P102"), values(response, "TPRODUCTOMONEDA", "TPRODUCTO+DESCRIPCION"));
		assertEquals(List.of("MIC", "MIC"), values(response, "TPRODUCTOMONEDA", "CTIPOBANCA"));

		// by institution type the financial group's products, still only those that the sales platform requires
		sql("insert into TREQUERIDOPRODUCTOS (cpersona_compania, csubsistema, cgrupoproducto, cproducto, fhasta,"
				+ " plataformaventas) values (1, '06', '02', '201', " + EXPIRY + ", '1')");
		// Only 201 is expected because it is the one group 02 product given a required row; 202
		// has none.
		Response institution = run(request(command(ObtainInformationGroupProductSol.class) + table("TPRODUCTOMONEDA", 1, 10,
				criteria("CSUBSISTEMA", "06", "TJURIDICOINFORMACIONBASICA+CTIPOINSTITUCION", "BAN",
						"TREQUERIDOPRODUCTOS+PLATAFORMAVENTAS", "1"))));
		assertEquals(List.of("201"), values(institution, "TPRODUCTOMONEDA", "CPRODUCTO"));
	}
}
