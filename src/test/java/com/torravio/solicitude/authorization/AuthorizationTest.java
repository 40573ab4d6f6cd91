/*
 * Checks the commands that authorize, deny or return a loan solicitude, and those that verify,
 * expire and execute its authorizations, against rows built by SQL for solicitude 7 under
 * transaction 06/2200/01. The helpers insert pending authorization rows per rule, the users
 * allowed to authorize each rule with their final flags, and the workflow that lets 06/2250/01
 * authorize 06/2200/01 with JEFE1's notification of message MSG0. authorize then sends the request
 * as another user under 2250. Assertions read back each rule's status, authorizer, denier,
 * observation and stored message, and the notification sent to the requester ANALISTA1.
 */
package com.torravio.solicitude.authorization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.torravio.RequestTest;

class AuthorizationTest extends RequestTest {

	/** The authorization under the rule of message MSG0, by which ANALISTA1 asked for solicitude 7 (06/2200/01). */
	private static String authorization(int rule, String status) {
		// EXPIRY as fhasta makes the row current; the rule goes into the SQL unquoted and the
		// status quoted.
		return "insert into Ttransactionauthorization (numeromensaje, creglaautorizacion, fhasta, csolicitud, csubsistema,"
				+ " ctransaccion, versiontransaccion, cestatusautorizacion, cusuario_movimiento, mensaje) values ('MSG0', "
				+ rule + ", " + EXPIRY + ", 7, '06', '2200', '01', '" + status + "', 'ANALISTA1', '<DETAIL messageId=\"MSG0\"/>')";
	}

	/** The user authorizes the rule of 06/2200/01, finally (authorizing and denying) when fin is '1'. */
	private static String authorizer(String user, int rule, String fin) {
		// fin is placed raw into both final flags, so callers pass the quoted '1' or the SQL null.
		return "insert into Tauthorizes (creglaautorizacion, cusuario, fhasta, csubsistema, ctransaccion, versiontransaccion,"
				+ " autorizacionfinal, negacionfinal) values (" + rule + ", '" + user + "', " + EXPIRY + ", '06', '2200', '01', "
				+ fin + ", " + fin + ")";
	}

	/** Transaction 06/2250/01 authorizes 06/2200/01; JEFE1 is notified of the pending message MSG0. */
	private static void workflow(String... statements) {
		// The statements passed in run after these three rows are inserted.
		sql("insert into TSUBSISTEMATRANSACCIONES (csubsistema, ctransaccion, versiontransaccion, cidioma, fhasta,"
				+ " descripcion) values ('06', '2200', '01', 'ES', " + EXPIRY + ", 'Solicitud de credito')",
				"insert into Tworkflowauthorization (csubsistema, ctransaccion, versiontransaccion, fhasta, csubsistema_autorizacion,"
						+ " ctransaccion_autorizacion, versiontransaccion_autorizacion) values ('06', '2200', '01', " + EXPIRY
						+ ", '06', '2250', '01')",
				"insert into Tnotificationuser (cpersona_compania, cusuario, fnotificacion, csubsistema, ctransaccion,"
						+ " versiontransaccion, numeromensaje) values (1, 'JEFE1', CURRENT_TIMESTAMP, '01', '0151', '01', 'MSG0')");
		sql(statements);
	}

	/** The user's request of transaction 2250 that sets solicitude 7 in the status, with an observation. */
	private static Response authorize(String user, String status) throws Exception {
		// The request is built as ANALISTA1 under 2200 and then rewritten by text replacement, so
		// the user and the transaction change everywhere they appear in it.
		return run(request(command(AuthorizeLoanSolicitude.class) + field("OBSERVACION", "CONFORME")
				+ "<TABLE name=\"TSOLICITUD\" alias=\"t\"><RECORD>" + field("CSOLICITUD", 7) + field("SECUENCIA", 1)
				+ field("CESTATUSSOLICITUD", status) + "</RECORD></TABLE>").replace("ANALISTA1", user)
				.replace("2200", "2250"));
	}

	private static Object[] authorizationRow(int rule) {
		// Columns by index: 0 status, 1 authorizer, 2 denier, 3 observations, 4 stored message;
		// only the first row of the rule is read.
		return rows("select cestatusautorizacion, cusuario_autoriza, cusuario_rechaza, observaciones, mensaje"
				+ " from Ttransactionauthorization where creglaautorizacion = " + rule).get(0);
	}

	private static String requesterNotification() {
		// Reads the requester's notification of message MSG1 under 01/0150; the tests expect null
		// while no decision has been sent.
		return (String) value("select textonotificacion from Tnotificationuser where cusuario = 'ANALISTA1'"
				+ " and csubsistema = '01' and ctransaccion = '0150' and numeromensaje = 'MSG1'");
	}

	@Test
	void aFinalApprovalIsRecordedWithItsObservationAndTheStoredMessageNamesTheSupervisor() throws Exception {
		workflow(authorizer("JEFE1", 1, "'1'"), authorization(1, "PENDIENTE"));
		// JEFE1 holds the only rule and authorizes it finally, so the solicitude is approved at
		// once.
		Response response = authorize("JEFE1", "002");
		assertEquals("AUTORIZADO", response.field("ESTATUS"));
		Object[] row = authorizationRow(1);
		assertEquals("AUTORIZADO", row[0]);
		assertEquals("JEFE1", row[1]);
		assertEquals("CONFORME", row[3]);
		// The stored message of the authorization gains a SUPERVISOR field holding the
		// authorizer's user.
		assertTrue(row[4].toString().contains("<FIELD name=\"SUPERVISOR\">JEFE1</FIELD>"));
		assertEquals("SOLICITUD DE CREDITO HA SIDO AUTORIZADO", requesterNotification());
		// JEFE1's pending notification of MSG0 is marked processed.
		assertNotNull(value("select fproceso from Tnotificationuser where cusuario = 'JEFE1' and numeromensaje = 'MSG0'"));
	}

	@Test
	void anApprovalWaitsForTheOtherRulesAndANonFinalOneIsNotDefinitive() throws Exception {
		workflow(authorizer("JEFE1", 1, "'1'"), authorizer("JEFE2", 2, "null"), authorization(1, "PENDIENTE"),
				authorization(2, "PENDIENTE"));
		// With rule 2 still pending, JEFE1's final approval records rule 1 as AUTORIZADO but
		// answers AUT008, and the requester is not notified yet.
		Response pending = authorize("JEFE1", "002");
		assertEquals("AUT008", pending.code);
		assertEquals("EXISTEN AUTORIZACIONES PENDIENTES", pending.message);
		assertEquals("AUTORIZADO", authorizationRow(1)[0]);
		assertNull(requesterNotification());

		// JEFE2's rule has no final flags, so his approval succeeds without an ESTATUS field and
		// leaves rule 2 AUTORIZADO_NO_DEFINITIVO.
		Response partial = authorize("JEFE2", "002");
		assertEquals(0, partial.status);
		assertNull(partial.detail.findFieldByName("ESTATUS"));
		assertEquals("AUTORIZADO_NO_DEFINITIVO", authorizationRow(2)[0]);
		assertEquals("JEFE2", authorizationRow(2)[1]);
	}

	@ParameterizedTest
	@CsvSource({ "003, NEGADO, NEGADO_NO_DEFINITIVO", "004, MANTENIMIENTO, MANTENIMIENTO" })
	void aDenialOrAReturnClosesEveryAuthorizationOfTheSolicitude(String status, String result, String nonFinal)
			throws Exception {
		// Case 003: JEFE2 records NEGADO_NO_DEFINITIVO on rule 2 only, then JEFE1 denies finally
		// and both rules become NEGADO. Case 004: the return is MANTENIMIENTO already for JEFE2,
		// and again for JEFE1.
		workflow(authorizer("JEFE1", 1, "'1'"), authorizer("JEFE2", 2, "null"), authorization(1, "PENDIENTE"),
				authorization(2, "PENDIENTE"));
		// a denier whose rule is not final records his rule only; a return is final for anyone
		assertEquals(nonFinal, authorize("JEFE2", status).field("ESTATUS"));
		assertEquals(nonFinal, authorizationRow(2)[0]);
		assertEquals(result, authorize("JEFE1", status).field("ESTATUS"));
		for (int rule = 1; rule <= 2; rule++) {
			assertEquals(result, authorizationRow(rule)[0]);
			// The final decider, JEFE1, is stored in the denier column of both rules.
			assertEquals("JEFE1", authorizationRow(rule)[2]);
		}
		assertEquals("CONFORME", authorizationRow(1)[3]);
		// The requester then gets a notification whose text begins with the authorization wording,
		// and JEFE1's MSG0 notification is processed.
		assertTrue(requesterNotification().startsWith("LA AUTORIZACION PARA SOLICITUD DE CREDITO"));
		assertNotNull(value("select fproceso from Tnotificationuser where cusuario = 'JEFE1' and numeromensaje = 'MSG0'"));
	}

	@Test
	void theRequesterCannotAuthorize() throws Exception {
		workflow(authorizer("ANALISTA1", 1, "'1'"), authorization(1, "PENDIENTE"));
		// ANALISTA1 asked for the authorization, so even holding the final rule he is refused with
		// AUT015, and the row stays PENDIENTE.
		Response response = authorize("ANALISTA1", "002");
		assertEquals("AUT015", response.code);
		assertEquals("USUARIO AUTORIZADOR DEBE SER DIFERENTE A SOLICITANTE", response.message);
		assertEquals("PENDIENTE", authorizationRow(1)[0]);
	}

	@Test
	void anAlreadyAuthorizedSolicitudeStopsTheRequestAndAPendingOneIsExpired() throws Exception {
		sql(authorization(1, "PENDIENTE"));
		String body = field("CSOLICITUD", 7);
		// A pending authorization does not stop the request.
		assertEquals(0, run(request(command(VerifyAnyAuthorizationInSolicitude.class) + body)).status);

		// Expiring keeps the single row but leaves none current, so the row is closed rather than
		// deleted.
		assertEquals(0, run(request(command(ExpireSolicitudeInAuthorization.class) + body)).status);
		assertEquals(1, count("select count(*) from Ttransactionauthorization"));
		assertEquals(0, count("select count(*) from Ttransactionauthorization where fhasta = " + EXPIRY));

		sql(authorization(1, "AUTORIZADO"));
		Response authorized = run(request(command(VerifyAnyAuthorizationInSolicitude.class) + body));
		// Once a current row of the solicitude is AUTORIZADO, the check fails with AUT009.
		assertEquals("AUT009", authorized.code);
		assertEquals("SOLICITUD CON PETICION DE AUTORIZACION YA HA SIDO AUTORIZADA", authorized.message);
	}

	@Test
	void theSingleAuthorizationOfAnApprovedAccountIsExecuted() throws Exception {
		sql(authorization(1, "AUTORIZADO"), authorization(2, "AUTORIZADO_NO_DEFINITIVO"));
		// The CRITERION selects solicitude 7; the record carries the account number and status
		// 002.
		String confirm = request(command(AutomaticTransacctionConfirmation.class)
				+ "<TABLE name=\"TSOLICITUD\" alias=\"t\"><CRITERION name=\"CSOLICITUD\">7</CRITERION><RECORD>"
				+ field("CSOLICITUD", 7) + field("SECUENCIA", 1) + field("CCUENTA", "0601000001")
				+ field("CESTATUSSOLICITUD", "002") + "</RECORD></TABLE>");
		assertEquals(0, run(confirm).status);
		// Of the two rows only one is AUTORIZADO, and that rule 1 row becomes EJECUTADO.
		assertEquals("EJECUTADO", authorizationRow(1)[0]);

		sql("update Ttransactionauthorization set cestatusautorizacion = 'AUTORIZADO'");
		Response twice = run(confirm);
		// With both rows set back to AUTORIZADO there are two authorized rows, so the same
		// confirmation fails with AUTXXX.
		assertEquals("AUTXXX", twice.code);
		assertEquals("SOLICITUD NO TIENE REGISTRO DE AUTORIZACION UNICO, VERIFICAR", twice.message);
	}
}
