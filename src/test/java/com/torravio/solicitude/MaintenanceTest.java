/*
 * Tests three maintenance commands of a solicitude on company 1: denial, a lot that records its
 * authorizer, and the check of a term's disbursement categories. Each request is built inline from
 * the command and field helpers rather than read from an example file.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;
import com.torravio.dto.management.Record;
import com.torravio.solicitude.maintenance.CreateSolicitudeLot;
import com.torravio.solicitude.maintenance.DenySolicitude;
import com.torravio.solicitude.maintenance.SolicitudeCategoria;

class MaintenanceTest extends RequestTest {

	@Test
	void denyingSetsStatus003ExpiresTheRenewalAndCommits() throws Exception {
		// A solicitude with status '001' and one renewal row, both with the open expiry.
		sql("insert into TSOLICITUD (csolicitud, secuencia, cpersona_compania, fhasta, cestatussolicitud)"
				+ " values (7, 1, 1, " + EXPIRY + ", '001')",
				"insert into TSOLICITUDCUENTASARENOVAR (csolicitud, secuencia, cpersona_compania, sreprogramacion, fhasta)"
						+ " values (7, 1, 1, 1, " + EXPIRY + ")");
		// With _TRNSTATUS 002, the command answers status 0 but leaves the solicitude's status
		// unchanged.
		Response other = run(request(command(DenySolicitude.class) + field("CSOLICITUD", 7) + field("_TRNSTATUS", "002")));
		assertEquals(0, other.status);
		assertEquals("001", value("select cestatussolicitud from TSOLICITUD where csolicitud = 7"));

		// Only 003 denies the solicitude. The response carries code 0 and the success message, the
		// status becomes 003, and the renewal row's expiry is changed.
		Response denied = run(request(command(DenySolicitude.class) + field("CSOLICITUD", 7) + field("_TRNSTATUS", "003")));
		assertEquals("0", denied.code);
		assertEquals("TRANSACCION REALIZADA CORRECTAMENTE", denied.message);
		assertEquals("003", value("select cestatussolicitud from TSOLICITUD where csolicitud = 7"));
		assertNotEquals(EXPIRY.substring(11, 30), value("select fhasta from TSOLICITUDCUENTASARENOVAR").toString());
	}

	@Test
	void aLotCarriesTheAuthorizerTheDateAndTheAccountOrAsksForANumber() throws Exception {
		String table = "<TABLE name=\"TSOLICITUD\" alias=\"t\"><RECORD>" + field("CSOLICITUD", 7) + field("SECUENCIA", 1)
				+ "</RECORD></TABLE>";
		// The lot copies USUARIO into CUSUARIO_AUTORIZADOR, the request's accounting date into
		// FCONFIRMACION, and the CCUENTA sent onto the returned record.
		Record record = run(request(command(CreateSolicitudeLot.class) + field("USUARIO", "JEFE1")
				+ field("CCUENTA", "0601000001") + table)).records("TSOLICITUD").get(0);
		assertEquals("JEFE1", record.findFieldByName("CUSUARIO_AUTORIZADOR").getStringValue());
		assertEquals("2026-12-10", record.findFieldByName("FCONFIRMACION").getStringValue());
		assertEquals("0601000001", record.findFieldByName("CCUENTA").getStringValue());

		// With an empty CCUENTA, the response instead carries GENERANUMEROCUENTA 1.
		Response generated = run(request(command(CreateSolicitudeLot.class) + field("USUARIO", "JEFE1")
				+ field("CCUENTA", null) + table));
		assertEquals("1", generated.field("GENERANUMEROCUENTA"));
	}

	@Test
	void aTermWithoutRenewalMustDisburseItsCapital() throws Exception {
		// A term renewing neither capital nor interest, whose only disbursement record has
		// category INTPAS.
		String body = command(SolicitudeCategoria.class) + field("RENOVACIONAUTOMATICA", "0")
				+ field("RENOVAINTERESES", "0") + "<TABLE name=\"TSOLICITUDPARADESEMBOLSO\" alias=\"t\"><RECORD>"
				+ field("CSOLICITUD", 7) + field("SECUENCIA", 1) + field("SSOLICITUDDESEMBOLSO", 1)
				+ field("CATEGORIA", "INTPAS") + "</RECORD></TABLE>";
		// That request is refused with SOL018, asking for the capital. The same record with
		// category PLAEFE passes.
		Response missing = run(request(body));
		assertEquals("SOL018", missing.code);
		assertEquals("DEBE REGISTRAR EL CAPITAL", missing.message);

		assertEquals(0, run(request(body.replace("INTPAS", "PLAEFE"))).status);
	}
}
