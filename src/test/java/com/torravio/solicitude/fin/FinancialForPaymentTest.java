/*
 * Checks that the payment posting command turns each item record of the FINANCIERO table into a
 * MOVIMIENTOS record that keeps its rubro, account, amount and currency. All items of one request
 * share the movement sequence that the request opened, and a request with no items posts nothing.
 */
package com.torravio.solicitude.fin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.RequestTest;
import com.torravio.dto.management.Record;

class FinancialForPaymentTest extends RequestTest {

	/**
	 * One USD item record in the shape the FINANCIERO table expects.
	 */
	private static String item(int rubro, String account, String amount) {
		return "<RECORD>" + field("RUBRO", rubro) + field("CCUENTA", account) + field("VALOR", amount)
				+ field("CMONEDA", "USD") + "</RECORD>";
	}

	private static String text(Record record, String field) {
		return record.findFieldByName(field).getStringValue();
	}

	@Test
	void postsBothItemsUnderTheRequestsMovementSequence() throws Exception {
		String payment = request(command(FinancialForPayment.class) + "<TABLE name=\"FINANCIERO\" alias=\"f\">"
				+ item(1, "0401000007", "250.50") + item(2, "0601000001", "250.50") + "</TABLE>");
		List<Record> posted = run(payment).records("MOVIMIENTOS");
		assertEquals(2, posted.size());
		assertEquals("1 0401000007 250.50 USD", text(posted.get(0), "RUBRO") + " " + text(posted.get(0), "CCUENTA")
				+ " " + text(posted.get(0), "VALOR") + " " + text(posted.get(0), "CMONEDA"));
		assertEquals("2 0601000001", text(posted.get(1), "RUBRO") + " " + text(posted.get(1), "CCUENTA"));
		// Both postings carry the same SMOVIMIENTO, parsed as a number so that the next request
		// can be compared by adding one.
		int sequence = Integer.parseInt(text(posted.get(0), "SMOVIMIENTO"));
		assertEquals(sequence, Integer.parseInt(text(posted.get(1), "SMOVIMIENTO")));

		// the next request opens the next movement sequence, and the posting takes it, not one of its own
		assertEquals(sequence + 1, Integer.parseInt(text(run(payment).records("MOVIMIENTOS").get(0), "SMOVIMIENTO")));
	}

	@Test
	void aRequestWithoutItemsPostsNothing() throws Exception {
		// With no FINANCIERO table at all, the status is 0 and the response has no MOVIMIENTOS
		// table.
		Response response = run(request(command(FinancialForPayment.class)));
		assertEquals(0, response.status);
		assertNull(response.detail.findTableByName("MOVIMIENTOS"));
	}
}
