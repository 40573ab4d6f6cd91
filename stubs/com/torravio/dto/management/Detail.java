// Stand-in for the Torravio core's request message: header, control fields and tables, read from and written to XML.
package com.torravio.dto.management;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.torravio.common.helper.Constant;
import com.torravio.common.helper.XMLParser;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;

public class Detail {

	private static final String[] HEADER = { "company", "subsystem", "transaction", "version", "user", "role",
			"language", "channel", "originBranch", "originOffice", "messageId", "accountingDate" };

	private final String[] header = new String[HEADER.length];

	private final List<Field> fields = new ArrayList<Field>();

	private final List<Table> tables = new ArrayList<Table>();

	public Detail(XMLParser parser) {
		Element root = parser.getRoot();
		for (int i = 0; i < HEADER.length; i++) {
			header[i] = root.hasAttribute(HEADER[i]) ? root.getAttribute(HEADER[i]) : null;
		}
		for (Element element : XMLParser.children(root, "FIELD")) {
			fields.add(readField(element));
		}
		for (Element element : XMLParser.children(root, "TABLE")) {
			Table table = new Table(element.getAttribute("name"), element.getAttribute("alias"));
			if (element.hasAttribute("pageNumber")) {
				table.pageNumber = Integer.valueOf(element.getAttribute("pageNumber"));
			}
			if (element.hasAttribute("requestedRecords")) {
				table.requestedRecords = Integer.valueOf(element.getAttribute("requestedRecords"));
			}
			for (Element criterion : XMLParser.children(element, "CRITERION")) {
				table.criteria.add(new Criterion(criterion.getAttribute("name"), text(criterion)));
			}
			for (Element recordElement : XMLParser.children(element, "RECORD")) {
				Record record = new Record(recordElement.hasAttribute("number")
						? Integer.parseInt(recordElement.getAttribute("number")) : -1);
				for (Element field : XMLParser.children(recordElement, "FIELD")) {
					record.getFields().add(readField(field));
				}
				table.addRecord(record);
			}
			tables.add(table);
		}
	}

	private static Field readField(Element element) {
		return new Field(element.getAttribute("name"), text(element));
	}

	private static String text(Element element) {
		return element.getTextContent().length() == 0 ? null : element.getTextContent();
	}

	static String plainName(String name) {
		return name.substring(name.lastIndexOf('.') + 1);
	}

	static Field findField(List<Field> fields, String name) {
		String plain = plainName(name);
		for (Field field : fields) {
			if (field.getName().equals(plain)) {
				return field;
			}
		}
		return null;
	}

	static Field findFieldCreate(List<Field> fields, String name) {
		Field field = findField(fields, name);
		if (field == null) {
			field = new Field(plainName(name), null);
			fields.add(field);
		}
		return field;
	}

	public Field findFieldByName(String name) {
		return findField(fields, name);
	}

	public Field findFieldByNameCreate(String name) {
		return findFieldCreate(fields, name);
	}

	public void addField(Field field) {
		Field old = findFieldByName(field.getName());
		if (old != null) {
			fields.remove(old);
		}
		fields.add(field);
	}

	public Table findTableByName(String name) {
		for (Table table : tables) {
			if (table.getName().equals(name)) {
				return table;
			}
		}
		return null;
	}

	public Table findTableByAlias(String alias) {
		for (Table table : tables) {
			if (alias.equals(table.getAlias())) {
				return table;
			}
		}
		return null;
	}

	public List<Table> getTables() {
		return tables;
	}

	public void addTable(Table table) {
		Table old = findTableByName(table.getName());
		if (old == null) {
			tables.add(table);
		} else {
			tables.set(tables.indexOf(old), table);
		}
	}

	public Integer getCompany() {
		return header[0] == null ? null : Integer.valueOf(header[0]);
	}

	public String getSubsystem() {
		return header[1];
	}

	public String getTransaction() {
		return header[2];
	}

	public String getVersion() {
		return header[3];
	}

	public String getUser() {
		return header[4];
	}

	public String getRole() {
		return header[5];
	}

	public String getLanguage() {
		return header[6];
	}

	public String getChannel() {
		return header[7];
	}

	public Integer getOriginBranch() {
		return header[8] == null ? null : Integer.valueOf(header[8]);
	}

	public Integer getOriginOffice() {
		return header[9] == null ? null : Integer.valueOf(header[9]);
	}

	public String getMessageId() {
		return header[10];
	}

	public String getMessageid() {
		return getMessageId();
	}

	public Date getAccountingDate() {
		return header[11] == null ? null : Date.valueOf(header[11]);
	}

	public Date getAccountingdate() {
		return getAccountingDate();
	}

	/** The items to post: the records of the table FINANCIERO (RUBRO, CCUENTA, VALOR, CMONEDA), of the header's company. */
	public FinancialRequest toFinancialRequest() {
		FinancialRequest request = new FinancialRequest();
		Table items = findTableByName("FINANCIERO");
		if (items != null) {
			for (Record record : items.getRecords()) {
				request.getItems().add(new ItemRequest(record.findFieldByName("RUBRO").getIntegerValue(), getCompany(),
						record.findFieldByName("CCUENTA").getStringValue(), Constant.BD_SUBACCOUNT,
						record.findFieldByName("VALOR").getBigDecimalValue(),
						record.findFieldByName("CMONEDA").getStringValue()));
			}
		}
		return request;
	}

	public String toXml() throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("DETAIL");
		document.appendChild(root);
		for (int i = 0; i < HEADER.length; i++) {
			if (header[i] != null) {
				root.setAttribute(HEADER[i], header[i]);
			}
		}
		for (Field field : fields) {
			root.appendChild(writeField(document, field));
		}
		for (Table table : tables) {
			Element element = document.createElement("TABLE");
			element.setAttribute("name", table.getName());
			element.setAttribute("alias", table.getAlias());
			element.setAttribute("pageNumber", String.valueOf(table.pageNumber));
			element.setAttribute("requestedRecords", String.valueOf(table.requestedRecords));
			if (table.hasMorePages != null) {
				element.setAttribute("hasMorePages", table.hasMorePages);
			}
			for (Criterion criterion : table.criteria) {
				Element criterionElement = document.createElement("CRITERION");
				criterionElement.setAttribute("name", criterion.getName());
				criterionElement.setTextContent(text(criterion.getValue()));
				element.appendChild(criterionElement);
			}
			for (Record record : table.getRecords()) {
				Element recordElement = document.createElement("RECORD");
				recordElement.setAttribute("number", String.valueOf(record.getNumber()));
				for (Field field : record.getFields()) {
					recordElement.appendChild(writeField(document, field));
				}
				element.appendChild(recordElement);
			}
			root.appendChild(element);
		}
		return XMLParser.write(document);
	}

	public String toErrorXml() throws Exception {
		return toXml();
	}

	private static Node writeField(Document document, Field field) {
		Element element = document.createElement("FIELD");
		element.setAttribute("name", field.getName());
		element.setTextContent(text(field.getValue()));
		return element;
	}

	private static String text(Object value) {
		if (value == null) {
			return "";
		}
		return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
	}
}
