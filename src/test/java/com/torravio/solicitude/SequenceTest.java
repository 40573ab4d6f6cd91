/*
 * Checks the sequence commands that number child records of a solicitude; each parameter row names
 * a command class under com.torravio.solicitude.sequence, its table and the field it fills.
 * Requests are built by hand from a COMMAND element and records from record(), and the tests then
 * read the numbers back with number() and count the saved rows.
 */
package com.torravio.solicitude;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.torravio.RequestTest;
import com.torravio.dto.management.Record;

class SequenceTest extends RequestTest {

	/**
	 * fields alternate name and value, and a null value is handed on to field() unchanged.
	 */
	private static String record(String... fields) {
		StringBuilder record = new StringBuilder("<RECORD>");
		for (int i = 0; i < fields.length; i += 2) {
			record.append(field(fields[i], fields[i + 1]));
		}
		return record.append("</RECORD>").toString();
	}

	private static int number(Record record, String field) {
		return record.findFieldByName(field).getIntegerValue();
	}

	@ParameterizedTest
	@CsvSource({ "IncomesExpenses, TSOLICITUDINGRESOSEGRESOS, SINGRESOEGRESO",
			"OtherAssets, TSOLICITUDOTROSACTIVOS, SACTIVO",
			"PersonLoans, TSOLICITUDPERSONAPRESTAMOS, SPRESTAMO",
			"PersonalReference, TSOLICITUDREFERENCIAPERSONAL, SREFERENCIAPERSONAL",
			"TradeReference, TSOLICITUDREFERENCIACOMERCIAL, SREFERENCIACOMERCIAL" })
	void numbersThePersonsNewRecordsAfterTheLastSavedOne(String command, String table, String number) throws Exception {
		String type = "com.torravio.solicitude.sequence." + command;
		// Two records for solicitude 7 and person 50, both with an empty number, so the first run
		// numbers them 1 and 2.
		String first = request("<COMMAND class=\"" + type + "\"/><TABLE name=\"" + table + "\" alias=\"t\">"
				+ record("CSOLICITUD", "7", "CPERSONA", "50", number, null)
				+ record("CSOLICITUD", "7", "CPERSONA", "50", number, null) + "</TABLE>");
		List<Record> records = run(first).records(table);
		assertEquals(1, number(records.get(0), number));
		assertEquals(2, number(records.get(1), number));

		// The first record now carries 1 and keeps it, while the empty one gets 3, after the 2
		// saved by the first run.
		String next = first.replaceFirst("<FIELD name=\"" + number + "\"></FIELD>", field(number, 1));
		records = run(next).records(table);
		assertEquals(1, number(records.get(0), number));
		assertEquals(3, number(records.get(1), number));
		// Three rows, not four, so sending record 1 again added no row.
		assertEquals(3, count("select count(*) from " + table + " where csolicitud = 7 and cpersona = 50"));
	}

	@ParameterizedTest
	@CsvSource({ "ObservationSolicitudeSObservation, SOBSERVACION, SECUENCIA",
			"ObservationSolicitudeSequence, SECUENCIA, SOBSERVACION" })
	void numbersTheSolicitudesNewObservationsAfterTheLastOne(String command, String number, String other)
			throws Exception {
		// An observation numbered 3 in both columns already exists, so new ones start at 4.
		sql("insert into TSOLICITUDOBSERVACIONES (csolicitud, secuencia, sobservacion, cpersona_compania, fhasta)"
				+ " values (7, 3, 3, 1, " + EXPIRY + ")");
		// other gets 1 and 2 and is not numbered by the command; the two parameter rows swap which
		// column gets numbered.
		List<Record> records = run(request("<COMMAND class=\"com.torravio.solicitude.sequence." + command + "\"/>"
				+ "<TABLE name=\"TSOLICITUDOBSERVACIONES\" alias=\"t\">" + record("CSOLICITUD", "7", other, "1", number, null)
				+ record("CSOLICITUD", "7", other, "2", number, null) + "</TABLE>")).records("TSOLICITUDOBSERVACIONES");
		assertEquals(4, number(records.get(0), number));
		assertEquals(5, number(records.get(1), number));
		// The saved row plus the two new ones.
		assertEquals(3, count("select count(*) from TSOLICITUDOBSERVACIONES where csolicitud = 7"));
	}
}
