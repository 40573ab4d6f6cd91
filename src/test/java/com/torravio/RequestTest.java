package com.torravio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Transaction;
import org.junit.jupiter.api.AfterEach;

import com.torravio.common.Helper;
import com.torravio.common.helper.XMLParser;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.processor.Processor;

/** Runs requests through the Processor's entry on the test database, with rows that each test writes in SQL. */
public abstract class RequestTest {

	/**
	 * A far-future fhasta that marks a row as current; tests splice it into SQL as a literal.
	 */
	protected static final String EXPIRY = "TIMESTAMP '2999-12-31 00:00:00'";

	/** The Processor's answer: the response Detail, or the code and message that stopped the request. */
	protected static class Response {
		/**
		 * The return value of Processor.process; the tests take 0 as success and 1 as a stopped
		 * request.
		 */
		public int status;
		public String code;
		public String message;
		/**
		 * Null when the answer is a RESPONSE element, so field and records only work on successful
		 * answers. On a successful answer, code and message stay null.
		 */
		public Detail detail;
		public String xml;

		public String field(String name) {
			return detail.findFieldByName(name).getStringValue();
		}

		public List<Record> records(String table) {
			return detail.findTableByName(table).getRecords();
		}
	}

	protected static String command(Class<?> type) {
		return "<COMMAND class=\"" + type.getName() + "\"/>";
	}

	protected static String command(Class<?> type, String parameter) {
		return "<COMMAND class=\"" + type.getName() + "\" parameter=\"" + parameter + "\"/>";
	}

	/** A request of company 1, subsystem 06, user ANALISTA1, accounting date 2026-12-10. */
	protected static String request(String body) {
		return "<DETAIL company=\"1\" subsystem=\"06\" transaction=\"2200\" version=\"01\" user=\"ANALISTA1\" role=\"1\""
				+ " language=\"ES\" channel=\"OFI\" originBranch=\"1\" originOffice=\"1\" messageId=\"MSG1\""
				+ " accountingDate=\"2026-12-10\">" + body + "</DETAIL>";
	}

	/**
	 * A null value gives an empty field; any other value is written as its toString.
	 */
	protected static String field(String name, Object value) {
		return "<FIELD name=\"" + name + "\">" + (value == null ? "" : value) + "</FIELD>";
	}

	protected static Response run(String xml) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Response response = new Response();
		// Autoflush, so what the Processor prints reaches out before it is read.
		response.status = Processor.process(xml, new PrintStream(out, true, StandardCharsets.UTF_8));
		response.xml = out.toString(StandardCharsets.UTF_8);
		XMLParser parser = new XMLParser(response.xml);
		// The root name tells an error answer from a Detail.
		if (parser.getRoot().getNodeName().equals("RESPONSE")) {
			response.code = parser.getRoot().getAttribute("code");
			response.message = parser.getRoot().getAttribute("message");
		} else {
			response.detail = new Detail(parser);
		}
		return response;
	}

	/** A file of the project, e.g. an example request. */
	protected static String read(String path) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), StandardCharsets.UTF_8);
	}

	/** Runs a SQL file of the project (statements end with ';'), e.g. the rows of an example. */
	protected static void script(String path) throws Exception {
		// Line comments are stripped first. The text then splits only at a ';' that ends a line,
		// so a ';' followed by more text on its line stays inside its statement.
		sql(read(path).replaceAll("--[^\n]*", "").split(";\\s*(\\n|$)"));
	}

	/** Runs SQL statements in one transaction. */
	protected static void sql(String... statements) {
		Transaction transaction = Helper.getSession().beginTransaction();
		try {
			for (String statement : statements) {
				// Skips the empty piece left after the last ';' and any blank statements.
				if (statement.trim().length() > 0) {
					Helper.getSession().createNativeQuery(statement).executeUpdate();
				}
			}
			transaction.commit();
		} finally {
			// Still active only when a statement or the commit threw, so a failing batch leaves
			// none of its rows.
			if (transaction.isActive()) {
				transaction.rollback();
			}
		}
	}

	/** The rows of a select, each as an array of its columns. */
	protected static List<Object[]> rows(String select) {
		Transaction transaction = Helper.getSession().beginTransaction();
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object row : Helper.getSession().createNativeQuery(select).list()) {
			// A single-column select yields plain values, which are wrapped so that every row is
			// an array.
			rows.add(row instanceof Object[] ? (Object[]) row : new Object[] { row });
		}
		transaction.commit();
		return rows;
	}

	protected static long count(String select) {
		return ((Number) value(select)).longValue();
	}

	protected static Object value(String select) {
		List<Object[]> rows = rows(select);
		// Null when the select finds no row. count then throws, so its select must return one
		// number.
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	/**
	 * Every test starts from empty tables in the PUBLIC schema and writes the rows it needs.
	 */
	@AfterEach
	void clearTables() {
		List<Object[]> tables = rows("select table_name from information_schema.tables"
				+ " where table_schema = 'PUBLIC' and table_type = 'BASE TABLE'");
		List<String> statements = new ArrayList<String>();
		// Lets the tables be truncated in any order despite foreign keys; it runs in the same
		// transaction as the truncates.
		statements.add("SET REFERENTIAL_INTEGRITY FALSE");
		for (Object[] table : tables) {
			statements.add("TRUNCATE TABLE " + table[0]);
		}
		sql(statements.toArray(new String[0]));
	}
}
