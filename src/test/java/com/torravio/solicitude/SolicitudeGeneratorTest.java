/*
 * Drives the solicitude generator and its maintenance commands end to end. Each test starts from
 * the example solicitude rows, adds or updates rows with SQL, sends an XML request built from the
 * table, record and field helpers, and checks both the response records and what the tables hold
 * afterwards. Requests with GENERANUMEROSOLICITUD 1 and a null CSOLICITUD create and number a new
 * solicitude. Requests with 0 and an existing number amend one already saved, so several tests
 * first run the example request and then change its result. The term simulation is checked to fill
 * and number a solicitude without saving it.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;
import com.torravio.dto.management.Record;
import com.torravio.solicitude.maintenance.ExpireSolicitudeLiquidation;
import com.torravio.solicitude.maintenance.GetSequenceSolicitudeforDisbursement;
import com.torravio.solicitude.maintenance.GetSequenceSolicitudeforPayments;

class SolicitudeGeneratorTest extends RequestTest {

	/**
	 * Command header of the generator, built once and put at the front of each generator request
	 * below; the maintenance and simulation commands get their own command(...) instead.
	 */
	private static final String GENERATOR = command(SolicitudeGenerator.class);

	@BeforeEach
	void rows() throws Exception {
		// Runs before every test, so the rows the assertions rely on, such as the charges the
		// example request produces, are in place for each one.
		script("examples/loan-solicitude.sql");
	}

	/**
	 * Reads one field of a response record as text; the one-argument value used with SQL elsewhere
	 * is the inherited query helper, not this one.
	 */
	private static String value(Record record, String field) {
		return record.findFieldByName(field).getStringValue();
	}

	/**
	 * Wraps the records in a TABLE element of the given name with alias t, the shape every table
	 * in these requests takes.
	 */
	private static String table(String name, String... records) {
		return "<TABLE name=\"" + name + "\" alias=\"t\">" + String.join("", records) + "</TABLE>";
	}

	private static String record(String fields) {
		return "<RECORD>" + fields + "</RECORD>";
	}

	/**
	 * One TSOLICITUD record for product 01/01 in USD, with the number, sequence and other fields
	 * left null for the command to fill; a null client gives the request that must fail with
	 * SOL019.
	 */
	private static String solicitude(String subsystem, Object client) {
		return table("TSOLICITUD", record(field("CSOLICITUD", null) + field("SECUENCIA", null)
				+ field("CPERSONA_CLIENTE", client) + field("CSUBSISTEMA", subsystem) + field("CGRUPOPRODUCTO", "01")
				+ field("CPRODUCTO", "01") + field("CMONEDA", "USD") + field("CDESTINOFONDOS", null)
				+ field("CUSUARIO_OFICIALCUENTA", null) + field("NOMBRECUENTA", null) + field("CUSUARIO_INGRESO", null)
				+ field("FAPERTURA", null)));
	}

	@Test
	void aLoanSolicitudeIsNumberedSavedWithItsRecordsAndCharged() throws Exception {
		// item 18, a 15% tax on item 16, which rule 165 does not charge (no result for the operation's state)
		sql("insert into TPRODUCTOLIQUIDACION (cpersona_compania, csubsistema, cgrupoproducto, cproducto, sliquidacion,"
				+ " fhasta, ctransaccion, versiontransaccion, rubro) values (1, '06', '01', '01', 3, " + EXPIRY
				+ ", '2210', '01', 16), (1, '06', '01', '01', 4, " + EXPIRY + ", '2210', '01', 18)",
				"insert into TTRANSACCIONRUBROS (csubsistema, ctransaccion, versiontransaccion, rubro, fhasta, categoria,"
						+ " cgrupobalance, rubro_padre) values ('06', '2210', '01', 16, " + EXPIRY + ", 'COMISI', '1', null),"
						+ " ('06', '2210', '01', 18, " + EXPIRY + ", 'IVA', '2', 16)",
				"insert into TPRODUCTOTARIFARIO (csubsistema_transaccion, ctransaccion, versiontransaccion, rubro, ccanal,"
						+ " cpersona_compania, cgrupoproducto, cproducto, secuencia, csubsistema, fhasta, cestatuscuenta,"
						+ " cmoneda, porcentaje) values ('06', '2210', '01', 18, 'OFI', 1, '01', '01', 1, '06', " + EXPIRY
						+ ", '001', 'USD', 0.15)");
		// The three inserts add items 16 and 18 to the charges of product 06/01/01 under
		// transaction 2210; with them the example request yields three charge rows, one more than
		// in the guarantor test below.
		Response response = run(read("examples/loan-solicitude.xml"));
		// user code 12, then the user's first solicitude, to ten digits
		assertEquals("1200000001", response.field("CSOLICITUD"));
		// Each related table gets exactly one row keyed by the new number and sequence 1, so a
		// create writes all five tables alongside TSOLICITUD.
		for (String table : new String[] { "TSOLICITUDID", "TSOLICITUDPERSONAS", "TSOLICITUDPARAPAGOS",
				"TSOLICITUDPARADESEMBOLSO", "TSOLICITUDCOLOCACIONES" }) {
			assertEquals(1, count("select count(*) from " + table + " where csolicitud = 1200000001 and secuencia = 1"));
		}
		assertEquals("001", value("select cestatussolicitud from TSOLICITUD where csolicitud = 1200000001"));
		assertEquals("ANA PEREZ", value("select nombrecuenta from TSOLICITUD where csolicitud = 1200000001"));
		// Selects the payment form number itself rather than a count, so this asserts that the
		// first form is numbered 1.
		assertEquals(1, count("select ssolicitudpago from TSOLICITUDPARAPAGOS"));

		// 1% commission on the 1000 lent, and 12% tax on that commission (its parent item)
		List<Record> charges = response.records("TSOLICITUDLIQUIDACION");
		// By position: 1% of 1000 is 10.00, 12% of 10.00 is 1.20, and the third row is 0.00
		// because nothing is charged for it.
		assertEquals("10.00", value(charges.get(0), "VALORAPLICADO"));
		assertEquals("1.20", value(charges.get(1), "VALORAPLICADO"));
		assertEquals("0.00", value(charges.get(2), "VALORAPLICADO"));
		// All three rows are saved as well, including the uncharged one.
		assertEquals(3, count("select count(*) from TSOLICITUDLIQUIDACION where csolicitud = 1200000001"));

		// 12% a year paid monthly: TEA = 1.01^12 - 1. The two quotas of 512.51 (capital, interest and a 5.00
		// commission) repay 1000 at r a month where 512.51 x^2 + 512.51 x = 1000 for x = 1/(1 + r): r = 1.6634%,
		// so TIR = (1 + r)^12 - 1.
		Record rates = response.records("TSOLICITUDTASAEFECTIVA").get(0);
		// 1.01^12 - 1 = 0.126825, shown as 12.68 to two decimals.
		assertEquals("12.68", value(rates, "TASAEFECTIVAANUAL"));
		// 1.016634^12 - 1 = 0.2189, so the 5.00 commission in each quota lifts the internal return
		// well above the 12.68 effective rate.
		assertEquals("21.89", value(rates, "TASAINTERNARETORNO"));
		assertEquals(1, count("select count(*) from TSOLICITUDTASAEFECTIVA where csolicitud = 1200000001"));

		// A second identical request takes the user's next serial, 00000002, rather than reusing
		// the first one.
		assertEquals("1200000002", run(read("examples/loan-solicitude.xml")).field("CSOLICITUD"));

		// user code 120: its first solicitude is not user 12's
		sql("insert into TCOMPANIAUSUARIOSID (cpersona_compania, cusuario, ccodigousuario) values (1, 'ANALISTA2', 120)");
		// Replacing the user in the request text with ANALISTA2 picks the new code 120, whose
		// serial starts again at 00000001; three TSOLICITUD rows then exist in total.
		assertEquals("12000000001", run(read("examples/loan-solicitude.xml").replace("ANALISTA1", "ANALISTA2")).field("CSOLICITUD"));
		assertEquals(3, count("select count(*) from TSOLICITUD"));
	}

	@Test
	void aCashChargeByTermIsNotDebitedAndTakesTheProductsTerm() throws Exception {
		// Marks charge 1 as cash and term-based, with a term cap of 90, before the example request
		// runs.
		sql("update TPRODUCTOLIQUIDACION set caja = '1', aplicaplazo = '1', plazotope = 90 where sliquidacion = 1");
		Record charge = run(read("examples/loan-solicitude.xml")).records("TSOLICITUDLIQUIDACION").get(0);
		// A cash charge is flagged DEBITO 0, and its applied term equals the PLAZOTOPE of 90 set
		// above.
		assertEquals("0", value(charge, "DEBITO"));
		assertEquals("90", value(charge, "PLAZOAPLICADO"));
	}

	@Test
	void aGuarantorAddedToALoanSolicitudeIsSavedWithoutCharges() throws Exception {
		run(read("examples/loan-solicitude.xml"));
		// GENERANUMEROSOLICITUD 0 with the number created just before amends that solicitude
		// instead of opening a new one; only the guarantor record is sent.
		Response response = run(request(GENERATOR + field("GENERANUMEROSOLICITUD", "0") + field("CSOLICITUD", 1200000001L)
				+ table("TSOLICITUDPERSONAS", record(field("SECUENCIA", 1) + field("CPERSONA", 602)
						+ field("CRELACIONPRODUCTO", "GAR")))));
		assertEquals(0, response.status);
		assertEquals(1, count("select count(*) from TSOLICITUDPERSONAS where cpersona = 602 and crelacionproducto = 'GAR'"));
		// The two charges come from the first run; the amendment adds none for the guarantor.
		assertEquals(2, count("select count(*) from TSOLICITUDLIQUIDACION"));
	}

	@Test
	void aTermSolicitudeGetsItsMaturityAndEffectiveRateWhenItsTermIsSent() throws Exception {
		// Kept as a string so it can be sent again below with one field removed; the replace moves
		// any subsystem="06" in the request to 05 to match the term solicitude.
		String create = request(GENERATOR + field("GENERANUMEROSOLICITUD", "1") + field("CSOLICITUD", null)
				+ solicitude("05", 601) + table("TSOLICITUDPLAZO", record(field("SECUENCIA", null) + field("MONTO", 5000)
						+ field("PLAZO", 180) + field("CFRECUENCIA_INTERES", null)))
				+ table("TSOLICITUDCATEGORIASTASAS", record(field("SECUENCIA", null) + field("CATEGORIA", "INTPAS")
						+ field("CGRUPOBALANCE", "2") + field("TASA", "6.5")))).replace("subsystem=\"06\"", "subsystem=\"05\"");
		Response response = run(create);
		Record term = response.records("TSOLICITUDPLAZO").get(0);
		// 180 days from the accounting date, and 6.5% a year paid at maturity: (1 + 0.065 / 2) ^ 2 - 1
		assertEquals("2027-06-08", value(term, "FVENCIMIENTO"));
		// 1.0325^2 = 1.06605625, which rounds to 6.61; 2027-06-08 lies 180 days after 2026-12-10,
		// the accounting date the expected value implies.
		assertEquals("6.61", value(term, "TASAEFECTIVA"));

		// Amending the saved term by number and sequence 1 with only MONTO changes the stored
		// amount, which the database returns as 7000.00 with two decimals.
		Response amount = run(request(GENERATOR + field("GENERANUMEROSOLICITUD", "0") + field("CSOLICITUD", 1200000001L)
				+ table("TSOLICITUDPLAZO", record(field("SECUENCIA", 1) + field("MONTO", 7000)))));
		assertEquals(0, amount.status);
		assertEquals(new BigDecimal("7000.00"), value("select monto from TSOLICITUDPLAZO"));
		// without the interest frequency field too
		Response noFrequency = run(create.replace(field("CFRECUENCIA_INTERES", null), ""));
		// Dropping CFRECUENCIA_INTERES from the same create request still yields 6.61, so the
		// effective rate is derived without that field.
		assertEquals("6.61", value(noFrequency.records("TSOLICITUDPLAZO").get(0), "TASAEFECTIVA"));
	}

	@Test
	void aViewAccountSolicitudeStampsItsSigners() throws Exception {
		// A subsystem 04 solicitude with one unnumbered signer record; the replace aligns the
		// request's subsystem attribute with it.
		Response response = run(request(GENERATOR + field("GENERANUMEROSOLICITUD", "1") + field("CSOLICITUD", null)
				+ solicitude("04", 601) + table("TSOLICITUDFIRMANTES", record(field("SECUENCIA", null)
						+ field("CPERSONA", 601) + field("CATEGORIAFIRMA", "A")))).replace("subsystem=\"06\"", "subsystem=\"04\""));
		// The generated number is stamped on the signer record in the response, and the signer row
		// is saved under it.
		assertEquals("1200000001", value(response.records("TSOLICITUDFIRMANTES").get(0), "CSOLICITUD"));
		assertEquals("A", value("select categoriafirma from TSOLICITUDFIRMANTES where csolicitud = 1200000001"));
	}

	@Test
	void aSolicitudeNeedsItsClientAndAnExistingNumber() throws Exception {
		// A create whose TSOLICITUD record has a null client is rejected with SOL019.
		Response noClient = run(request(GENERATOR + field("GENERANUMEROSOLICITUD", "1") + field("CSOLICITUD", null)
				+ solicitude("06", null)));
		assertEquals("SOL019", noClient.code);

		// An amendment naming a number that has no solicitude fails with SOL012 and a message
		// ending with that number.
		Response unknown = run(request(GENERATOR + field("GENERANUMEROSOLICITUD", "0") + field("CSOLICITUD", 999)));
		assertEquals("SOL012", unknown.code);
		assertEquals("NO EXISTE NUMERO DE SOLICITUD 999", unknown.message);
	}

	@Test
	void paymentAndDisbursementFormsFollowTheSolicitudesLastOnes() throws Exception {
		// Solicitude 7 already has payment form 2, disbursement form 1 and an opening date of
		// 2026-12-10.
		sql("insert into TSOLICITUD (csolicitud, secuencia, cpersona_compania, fhasta, fapertura) values (7, 1, 1, "
				+ EXPIRY + ", DATE '2026-12-10')",
				"insert into TSOLICITUDPARAPAGOS (csolicitud, secuencia, cpersona_compania, fhasta, ssolicitudpago)"
						+ " values (7, 1, 1, " + EXPIRY + ", 2)",
				"insert into TSOLICITUDPARADESEMBOLSO (csolicitud, secuencia, cpersona_compania, fhasta,"
						+ " ssolicituddesembolso) values (7, 1, 1, " + EXPIRY + ", 1)");
		String keys = field("CSOLICITUD", 7) + field("SECUENCIA", 1);
		// The payment command reads DIASEFECTIVOS from the term record to move the solicitude's
		// opening date for the CHE form.
		Response payments = run(request(command(GetSequenceSolicitudeforPayments.class) + keys
				+ table("TSOLICITUDPARAPAGOS", record(field("SECUENCIA", 1) + field("CFORMAPAGO", "CHE")))
				+ table("TSOLICITUDPLAZO", record(keys + field("DIASEFECTIVOS", 95)))));
		// The existing form 2 is followed by 3; 95 days after 2026-12-10 is 2027-03-15, the moved
		// opening date checked next.
		assertEquals("3", value(payments.records("TSOLICITUDPARAPAGOS").get(0), "SSOLICITUDPAGO"));
		// a cheque moves the opening date by the term's effective days: 3 months and 5 days
		assertEquals("2027-03-15", value("select fapertura from TSOLICITUD").toString());

		Response disbursements = run(request(command(GetSequenceSolicitudeforDisbursement.class) + keys
				+ table("TSOLICITUDPARADESEMBOLSO", record(field("SECUENCIA", 1) + field("CATEGORIA", "PLAEFE")))));
		// Disbursement form 1 is followed by 2, and each table now holds the old row plus the new
		// one.
		assertEquals("2", value(disbursements.records("TSOLICITUDPARADESEMBOLSO").get(0), "SSOLICITUDDESEMBOLSO"));
		assertEquals(2, count("select count(*) from TSOLICITUDPARAPAGOS"));
		assertEquals(2, count("select count(*) from TSOLICITUDPARADESEMBOLSO"));
	}

	@Test
	void expiringTheChargesClosesTheirCurrentRows() throws Exception {
		sql("insert into TSOLICITUDLIQUIDACION (csolicitud, secuencia, cpersona_compania, sliquidacion, fhasta, rubro)"
				+ " values (7, 1, 1, 1, " + EXPIRY + ", 2), (7, 1, 1, 2, " + EXPIRY + ", 3)");
		// Without SECUENCIA the expiry is refused with GEN002; the next request sends both keys.
		Response missing = run(request(command(ExpireSolicitudeLiquidation.class) + field("CSOLICITUD", 7)));
		assertEquals("GEN002", missing.code);

		run(request(command(ExpireSolicitudeLiquidation.class) + field("CSOLICITUD", 7) + field("SECUENCIA", 1)));
		// No row keeps the EXPIRY date, yet both still exist, so expiring closes the current rows
		// by changing their end date instead of deleting them.
		assertEquals(0, count("select count(*) from TSOLICITUDLIQUIDACION where fhasta = " + EXPIRY));
		assertEquals(2, count("select count(*) from TSOLICITUDLIQUIDACION"));
	}

	@Test
	void aTermSimulationFillsTheSolicitudeFromItsParametersAndNumbersIt() throws Exception {
		// The accounting date 2026-12-09 for company 2, branch 0 is the date the simulation is
		// expected to use as the opening date checked below.
		sql("insert into TFECHASCONTABLESSUCURSAL (cpersona_compania, csucursal, fcontable) values (2, 0, DATE '2026-12-09')");
		// Every simulation parameter is sent; the ones not needed here go in as null fields from
		// the list below.
		StringBuilder parameters = new StringBuilder(field("GENERANUMEROSOLICITUD", "1") + field("CSOLICITUD", null)
				+ field("CAPITAL", 5000) + field("TASACALCULO", "6.5") + field("PLAZO", 180) + field("SECUENCIA", 1)
				+ field("CPERSONACLIENTE", 601) + field("SUBSISTEMA", "05") + field("CGRUPOPROD", "02")
				+ field("CPRODUCTO", "01") + field("CMONEDA", "USD") + field("FRECPAGO", 1));
		for (String name : "CTIPOTABLA NUMEROCUOTA CDESTINOFONDOS CUSUARIOINGRESO COFICIALCUENTA CTASAREFERENCIAL AJUSTECUOTA CATEGORIACCAPITAL GRUPOBALANCECAPITAL CATEGORIAINTERES GRUPOBALANCEINTERES RELACIONMATEMATICA MARGEN DIAPAGO PERIODOGRACIA FINICIO"
				.split(" ")) {
			parameters.append(field(name, null));
		}
		StringBuilder term = new StringBuilder();
		for (String name : "SECUENCIA MONTO PLAZO CTIPOCUOTA DIADEPAGO NUMEROCUOASINTERES CFRECUENCIA_CAPITAL CFRECUENCIA_INTERES TASAEFECTIVA FVENCIMIENTO CSOLICITUD CPERSONA_COMPANIA"
				.split(" ")) {
			term.append(field(name, null));
		}
		// The rate record keeps only SECUENCIA and CSOLICITUD of the term fields and adds nine
		// empty rate fields; the stripping works only if field(name, null) yields an empty FIELD
		// element exactly as the pattern writes it.
		String rates = term.toString().replaceAll("<FIELD name=\"(MONTO|PLAZO|CTIPOCUOTA|DIADEPAGO|NUMEROCUOASINTERES|CFRECUENCIA_\\w+|TASAEFECTIVA|FVENCIMIENTO|CPERSONA_COMPANIA)\"></FIELD>", "")
				+ "<FIELD name=\"CATEGORIA_CAPITAL\"></FIELD><FIELD name=\"CGRUPOBALANCE_CAPITAL\"></FIELD><FIELD name=\"CATEGORIA\"></FIELD><FIELD name=\"CGRUPOBALANCE\"></FIELD><FIELD name=\"CTASAREFERENCIAL\"></FIELD><FIELD name=\"TASABASE\"></FIELD><FIELD name=\"RELACIONMATEMATICA\"></FIELD><FIELD name=\"MARGEN\"></FIELD><FIELD name=\"TASA\"></FIELD>";
		Response response = run(request(command(CommonSolicitudeTerm.class) + parameters + solicitude("05", null)
				+ table("TSOLICITUDPLAZO", record(term.toString())) + table("TSOLICITUDCATEGORIASTASAS", record(rates)))
				.replace("subsystem=\"06\"", "subsystem=\"05\""));
		Record solicitude = response.records("TSOLICITUD").get(0);
		// The simulation numbers the solicitude 1200000001 and gives it status 010 with the
		// accounting date as opening, yet the final count shows that no TSOLICITUD row was saved.
		assertEquals("1200000001", value(solicitude, "CSOLICITUD"));
		assertEquals("2026-12-09", value(solicitude, "FAPERTURA"));
		assertEquals("010", value(solicitude, "CESTATUSSOLICITUD"));
		Record deposit = response.records("TSOLICITUDPLAZO").get(0);
		// MONTO comes from the CAPITAL parameter, 5000.
		assertEquals("5000", value(deposit, "MONTO"));
		// 180 days from the opening, and 6.5% a year compounded monthly: 1.065/12 ^ 12 - 1
		assertEquals("2027-06-07", value(deposit, "FVENCIMIENTO"));
		// (1 + 0.065/12)^12 - 1 = 0.06697, so 6.70; 2027-06-07 is 180 days after the 2026-12-09
		// opening.
		assertEquals("6.70", value(deposit, "TASAEFECTIVA"));
		// TASA takes the TASACALCULO parameter of 6.5.
		assertEquals("6.5", value(response.records("TSOLICITUDCATEGORIASTASAS").get(0), "TASA"));
		assertEquals(0, count("select count(*) from TSOLICITUD"));
	}
}
