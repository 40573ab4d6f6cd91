/*
 * Exercises the validation commands that run before a solicitude is created. Each test inserts the
 * minimal rows it needs into the empty tables, sends one command on company 2 through run2 or
 * check, and asserts either status 0 or an exact error code and message. Within a test, rows are
 * then updated or deleted to step from the passing case to each failing one, so the order of steps
 * matters.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;
import com.torravio.dto.management.Field;
import com.torravio.solicitude.validate.FilledInformationLevel;
import com.torravio.solicitude.validate.LegalLinkedPersons;
import com.torravio.solicitude.validate.RequestedDocumentPerson;
import com.torravio.solicitude.validate.RequestedDocumentPersonAustro;
import com.torravio.solicitude.validate.ValidateDataForNewSolicitudes;
import com.torravio.view.solicitude.query.DocumentsRevisionProducts;

/** The checks before a solicitude is created, on company 2 and product 05-01-01. */
class ChecksTest extends RequestTest {

	/**
	 * Company, subsystem, product group and product, spliced in as the leading values of rows that
	 * are keyed by product.
	 */
	private static final String PRODUCT = "2, '05', '01', '01'";

	private static Response run2(String body) throws Exception {
		// Moves the request to company 2 by rewriting its header attribute.
		return run(request(body).replace("company=\"1\"", "company=\"2\""));
	}

	/** Inserts one row per values list; @ stands for the current-row expiry. */
	private static void insert(String table, String... values) {
		// All the statements go through sql in one transaction, so if one insert fails, none of
		// them is committed.
		String[] statements = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// Each values list becomes its own statement, with every @ replaced by the EXPIRY
			// timestamp.
			statements[i] = "insert into " + table + " values (" + values[i].replace("@", EXPIRY) + ")";
		}
		sql(statements);
	}

	/**
	 * A TPERSONA row of the given type. Its identification and legal name are the ones that the
	 * expected error messages quote.
	 */
	private static void person(int person, String type) {
		insert("TPERSONA (cpersona, fhasta, ctipopersona, identificacion, nombrelegal)",
				person + ", @, '" + type + "', '0102030405', 'ANA TORRES'");
	}

	/**
	 * The persons table of solicitude 7, holding one natural person.
	 */
	private static String persons(int person) {
		return "<TABLE name=\"TSOLICITUDPERSONAS\" alias=\"p\"><RECORD>" + field("CSOLICITUD", 7) + field("SECUENCIA", 1)
				+ field("CPERSONA", person) + field("TPERSONA+CTIPOPERSONA", "NAT") + "</RECORD></TABLE>";
	}

	/** The command on solicitude 7 of product 05-01-01 with the given person. */
	private static Response check(Class<?> command, int person) throws Exception {
		// Sends the command with a TSOLICITUD record of solicitude 7 on product 05-01-01 and the
		// persons table, so product-keyed rows inserted with PRODUCT apply.
		return run2(command(command) + "<TABLE name=\"TSOLICITUD\" alias=\"t\"><RECORD>" + field("CSOLICITUD", 7)
				+ field("SECUENCIA", 1) + field("CSUBSISTEMA", "05") + field("CGRUPOPRODUCTO", "01")
				+ field("CPRODUCTO", "01") + "</RECORD></TABLE>" + persons(person));
	}

	/**
	 * Checks status 1 and the code. A null message skips the message check.
	 */
	private static void assertError(String code, String message, Response response) {
		assertEquals(1, response.status);
		assertEquals(code, response.code);
		if (message != null) {
			assertEquals(message, response.message);
		}
	}

	@Test
	void aTermSolicitudeNeedsItsSourceOfFundsAndItsFormsOfPayment() throws Exception {
		// A term with no automatic renewal and interest frequency 0, plus one disbursement of
		// category PLAEFE.
		insert("TSOLICITUDPLAZO (csolicitud, secuencia, cpersona_compania, fhasta, renovacionautomatica,"
				+ " renovaintereses, cfrecuencia_interes)", "7, 1, 2, @, '0', '1', 0");
		insert("TSOLICITUDPARADESEMBOLSO (csolicitud, secuencia, cpersona_compania, ssolicituddesembolso, fhasta,"
				+ " categoria)", "7, 1, 2, 1, @, 'PLAEFE'");
		String body = command(ValidateDataForNewSolicitudes.class) + field("CSOLICITUD", 7);
		// With no TSOLICITUDPARAPAGOS row, the check fails with SOL015 and names the solicitude.
		assertError("SOL015", "NO SE HA INGRESADO EL ORIGEN DE FONDOS PARA LA SOLICITUD 7", run2(body));

		insert("TSOLICITUDPARAPAGOS (csolicitud, secuencia, cpersona_compania, ssolicitudpago, fhasta)", "7, 1, 2, 1, @");
		// Adding one payment row is enough for these rows to pass.
		assertEquals(0, run2(body).status);

		// With interest frequency 30 instead of 0, the same rows fail with SOL016.
		sql("update TSOLICITUDPLAZO set cfrecuencia_interes = 30");
		assertError("SOL016", "NO SE HA INGRESADO LA FORMA DE PAGO PARA LA SOLICITUD 7", run2(body));
	}

	@Test
	void aRenewalThatDecreasesNeedsTheFormOfTheDecreaseInsteadOfASourceOfFunds() throws Exception {
		// Here automatic renewal is on, and renewed account 0500000001 decreases by 100.
		insert("TSOLICITUDPLAZO (csolicitud, secuencia, cpersona_compania, fhasta, renovacionautomatica,"
				+ " renovaintereses, cfrecuencia_interes)", "7, 1, 2, @, '1', '1', 0");
		insert("TSOLICITUDRENOVACION (ccuenta_renovar, csolicitud, secuencia, cpersona_compania, fhasta,"
				+ " montodisminucion)", "'0500000001', 7, 1, 2, @, 100");
		insert("TSOLICITUDPARADESEMBOLSO (csolicitud, secuencia, cpersona_compania, ssolicituddesembolso, fhasta,"
				+ " categoria)", "7, 1, 2, 1, @, 'PLAEFE'");
		String body = command(ValidateDataForNewSolicitudes.class) + field("CSOLICITUD", 7);
		// No payment row is sent, and the refusal is SOL018 about the form of the decrease rather
		// than SOL015.
		assertError("SOL018", "NO SE HA INGRESADO LA FORMA DEL DECREMENTO PARA LA SOLICITUD 7", run2(body));

		// A disbursement row of the renewed account with eventocancelacion 'D' is enough to pass.
		insert("TCUENTAPARADESEMBOLSO (ccuenta, fhasta, cpersona_compania, sdesembolso, eventocancelacion)", "'0500000001', @, 2, 1, 'D'");
		assertEquals(0, run2(body).status);
	}

	@Test
	void aLegallyLinkedPersonIsRefusedOrOnlyAdvisedWhenJustVerifying() throws Exception {
		person(50, "NAT");
		// With no TLEGALLINKINGPERSON row, person 50 passes.
		assertEquals(0, run2(command(LegalLinkedPersons.class) + persons(50)).status);

		insert("TLEGALLINKINGPERSON (cpersona, cpersona_compania, fhasta)", "50, 2, @");
		// Once person 50 is linked, the command refuses with SOLXX, quoting the person's
		// identification.
		assertError("SOLXX", "LA PERSONA TIENE VINCULACIONES LEGALES CON LA INSTITUCION, IDENTIFICACION: 0102030405",
				run2(command(LegalLinkedPersons.class) + persons(50)));

		// With parameter JUSTVERIFY, the command does not refuse. The empty ADVICE field sent with
		// the request comes back filled.
		Response advised = run2(command(LegalLinkedPersons.class, "JUSTVERIFY") + field("ADVICE", null) + persons(50));
		assertEquals("LA(S) PERSONA(S) TIENE(N) VINCULACION LEGAL CON LA INSTITUCION", advised.field("ADVICE"));
	}

	@Test
	void thePersonMustHaveTheInformationLevelsThatTheProductRequires() throws Exception {
		person(50, "NAT");
		insert("TTELEPHONEPERSON (cpersona, stelefono, fhasta)", "50, 1, @");
		// The product requires information levels 1 and 2 for a natural person.
		insert("TLEVELINFORMATIONREQUIRED (cnivelinformacion, cpersona_compania, csubsistema, cgrupoproducto, cproducto,"
				+ " ctipopersona, fhasta)", "1, " + PRODUCT + ", 'NAT', @", "2, " + PRODUCT + ", 'NAT', @");
		// Each level is bound to a base table: level 1 to TPERSONA and level 2 to
		// TTELEPHONEPERSON. Person 50 has a row in both, so the check below passes.
		insert("TINFORMATIONLEVELID (ctipopersona, cnivelinformacion, tablabase)", "'NAT', 1, 'TPERSONA'",
				"'NAT', 2, 'TTELEPHONEPERSON'");
		insert("TINFORMATIONLEVEL (cidioma, ctipopersona, cnivelinformacion, fhasta, descripcion)",
				"'ES', 'NAT', 1, @, 'DATOS BASICOS'", "'ES', 'NAT', 2, @, 'TELEFONOS'");
		assertEquals(0, check(FilledInformationLevel.class, 50).status);

		// Removing the telephone leaves level 2 unmet, and the message names that level's
		// description.
		sql("delete from TTELEPHONEPERSON");
		assertError("SOLXX", "INFORMACION REQUERIDA DE LA PERSONA ESTA INCOMPLETA, DATOS FALTANTES PARA: TELEFONOS",
				check(FilledInformationLevel.class, 50));
	}

	/** Document 1 is mandatory; 3 (valid 30 days) or 4 is enough for optional group 1. Person 50 has all three. */
	private static void documents() {
		person(50, "NAT");
		insert("TPERSONDOCUMENTYPE (ctipopersona, ctipodocumentopersona, fhasta, descripcion)", "'NAT', 1, @, 'CEDULA'",
				"'NAT', 3, @, 'ROL DE PAGOS'", "'NAT', 4, @, 'DECLARACION'");
		// The trailing values are opcional, grupodocumento and minimodiasvalidez. Document 1 is
		// not optional, documents 3 and 4 are optional in group 1, and only document 3 has a
		// validity of 30 days.
		insert("TDOCUMENTREQUIRED (ctipodocumentopersona, ctipopersona, cpersona_compania, csubsistema, cgrupoproducto,"
				+ " cproducto, fhasta, opcional, grupodocumento, minimodiasvalidez)",
				"1, 'NAT', " + PRODUCT + ", @, '0', null, null", "3, 'NAT', " + PRODUCT + ", @, '1', 1, 30",
				"4, 'NAT', " + PRODUCT + ", @, '1', 1, null");
		// Documents 3 and 4 are delivered nine days before the request's accounting date, inside
		// the 30 days. Document 1 has no validity limit.
		insert("TDOCUMENTPERSON (cpersona, ctipodocumentopersona, fhasta, fentrega)", "50, 1, @, DATE '2020-01-01'",
				"50, 3, @, DATE '2026-12-01'", "50, 4, @, DATE '2026-12-01'");
	}

	@Test
	void everyDocumentThatTheProductNamesIsRequiredOfAnExistingPerson() throws Exception {
		documents();
		// A person holding every document gets DOC_REQ SI and the no-missing-documents text.
		Response complete = check(RequestedDocumentPerson.class, 50);
		assertEquals("SI", complete.field("DOC_REQ"));
		assertEquals("No existen documentos faltantes", complete.field("_DOCUMENTS"));

		// Person 51 has no TPERSONA row, so the command answers PER038.
		assertError("PER038", "PERSONA NO EXISTE", check(RequestedDocumentPerson.class, 51));

		sql("delete from TDOCUMENTPERSON where ctipodocumentopersona = 4");
		// Without document 4, this command refuses with DVI112, even though the Austro check below
		// accepts document 3 alone for group 1.
		assertError("DVI112", "EL TITULAR PRINCIPAL NO TIENE DOCUMENTOS REQUERIDOS PARA EL PRODUCTO",
				check(RequestedDocumentPerson.class, 50));
	}

	@Test
	void austroRequiresTheMandatoryDocumentsAndOneValidDocumentOfEachOptionalGroup() throws Exception {
		documents();
		// document 4 meets group 1 although the group's document 3 has expired
		sql("update TDOCUMENTPERSON set fentrega = DATE '2026-10-01' where ctipodocumentopersona = 3");
		// Document 4 alone satisfies group 1 while document 3 is out of date.
		assertEquals("SI", check(RequestedDocumentPersonAustro.class, 50).field("DOC_REQ"));
		sql("update TDOCUMENTPERSON set fentrega = DATE '2026-12-01' where ctipodocumentopersona = 3");
		sql("delete from TDOCUMENTPERSON where ctipodocumentopersona = 4");
		// After document 3 is restored to a recent delivery and document 4 is removed, the check
		// also passes, since either valid document of group 1 is enough.
		assertEquals("SI", check(RequestedDocumentPersonAustro.class, 50).field("DOC_REQ"));

		sql("update TDOCUMENTPERSON set fentrega = DATE '2026-10-01' where ctipodocumentopersona = 3");
		// The 40 equals the 70 days from that delivery to the accounting date, less the 30 days of
		// validity.
		assertError("SOL032", "PERSONA:  0102030405 ANA TORRES, TIENE DOCUMENTOS CADUCADOS: 3 ROL DE PAGOS : 40 días",
				check(RequestedDocumentPersonAustro.class, 50));

		sql("delete from TDOCUMENTPERSON where ctipodocumentopersona = 3");
		// With no document of group 1 left, SOL033 lists the whole group.
		assertError("SOL033", "PERSONA: 0102030405 ANA TORRES, DEBE POSEER AL MENOS UNO DE LOS SIGUIENTES DOCUMENTOS"
				+ " (GRUPO 1):3 ROL DE PAGOS,4 DECLARACION,", check(RequestedDocumentPersonAustro.class, 50));

		sql("delete from TDOCUMENTPERSON where ctipodocumentopersona = 1");
		// With both mandatory document 1 and group 1 unmet, SOL031 is the one reported.
		assertError("SOL031", "PERSONA: 0102030405 ANA TORRES NO TIENE LOS SIGUIENTES DOCUMENTOS REQUERIDOS: 1 CEDULA",
				check(RequestedDocumentPersonAustro.class, 50));
	}

	/** The PARAMETROn that the revision of the person's data sets. */
	private static List<String> revision(int company, String type) throws Exception {
		// Sends PARAMETRO1 to PARAMETRO15 empty, so the response can set each of them.
		StringBuilder parameters = new StringBuilder();
		for (int i = 1; i <= 15; i++) {
			parameters.append(field("PARAMETRO" + i, null));
		}
		// Product 05-01-01 goes only as criteria of a TREQUERIDOJURIDICOS table with no records,
		// and the header's company is swapped for the one given.
		Response response = run(request(command(DocumentsRevisionProducts.class) + field("TIPO_PERSONA", type)
				+ field("PERSONA", 50) + "<TABLE name=\"TREQUERIDOJURIDICOS\" alias=\"r\"><CRITERION name=\"CSUBSISTEMA\">05"
				+ "</CRITERION><CRITERION name=\"CGRUPOPRODUCTO\">01</CRITERION><CRITERION name=\"CPRODUCTO\">01</CRITERION>"
				+ "</TABLE><TABLE name=\"TCONSULTAREPORTEPARAMETROS\" alias=\"tconsultareporteparametros1\">"
				+ "<RECORD number=\"0\">" + parameters + "</RECORD></TABLE>").replace("company=\"1\"", "company=\"" + company + "\""));
		List<String> set = new ArrayList<String>();
		for (Field field : response.records("TCONSULTAREPORTEPARAMETROS").get(0).getFields()) {
			// Only fields whose value is exactly 1 are collected, in their order on the record.
			if ("1".equals(field.getStringValue())) {
				set.add(field.getName());
			}
		}
		return set;
	}

	@Test
	void theRevisionMarksTheRequiredDataThatANaturalPersonHas() throws Exception {
		// With no requirement row and no data rows, no parameter is set.
		assertEquals(List.of(), revision(2, "NAT"));
		// The requirement flags follow the listed columns, from telefonos to ingresos. The person
		// then gets rows for telephones, work, fixed income, cards, loans and income.
		insert("TREQUESTNATURAL (cpersona_compania, csubsistema, cgrupoproducto, cproducto, fhasta, telefonos, direcciones,"
				+ " datostrabajo, cuentasbancarias, rentafija, rentavariable, bienesinmuebles, vehiculos, otrosactivos,"
				+ " tarjetascredito, prestamos, ingresos)",
				PRODUCT + ", @, '1', '1', '0', '0', '1', '0', '0', '0', '0', '1', '1', '1'");
		insert("TTELEPHONEPERSON (cpersona, stelefono, fhasta)", "50, 1, @");
		insert("TWORKNATURAL (cpersona, strabajo, fhasta)", "50, 1, @");
		insert("TASSIGNRENTNATURAL (cpersona, srentafija, fhasta)", "50, 1, @");
		insert("TCREDITCARDNATURAL (cpersona, starjeta, fhasta)", "50, 1, @");
		insert("TLOANNATURAL (cpersona, sprestamo, fhasta)", "50, 1, @");
		insert("TEXPENDITURESREVENUESNATURAL (cpersona, tipo, singresoegreso, fhasta)", "50, 'I', 1, @");
		// Only data that is both required and present sets a parameter. For example, addresses are
		// required but have no row, and work has a row but is not required, so neither appears.
		assertEquals(List.of("PARAMETRO1", "PARAMETRO5", "PARAMETRO10", "PARAMETRO11", "PARAMETRO13"), revision(2, "NAT"));
	}

	@Test
	void theRevisionMarksTheRequiredDataThatALegalPersonHas() throws Exception {
		assertEquals(List.of(), revision(1, "JUR"));
		// On company 1, a legal person must have telephones, addresses and client or provider
		// data. A financial statement is not required, even though the person has one.
		insert("TREQUERIDOJURIDICOS (cpersona_compania, csubsistema, cgrupoproducto, cproducto, fhasta, telefonos,"
				+ " direcciones, clienteproveedor, estadofinanciero)", "1, '05', '01', '01', @, '1', '1', '1', '0'");
		insert("TTELEPHONEPERSON (cpersona, stelefono, fhasta)", "50, 1, @");
		insert("TPROVIDERCLIENTJURIDICAL (cpersona, tipo, sclienteproveedor, fhasta)", "50, 'C', 1, @");
		insert("TFINANCIALSTATEJURIDICAL (cpersona, sestadofinanciero, fhasta)", "50, 1, @");
		// Only two parameters are set: addresses are required but missing, and the financial
		// statement is present but not required.
		assertEquals(List.of("PARAMETRO1", "PARAMETRO14"), revision(1, "JUR"));
	}
}
