// Stand-in for the Torravio core's table of a request: numbered records, the user's criteria and paging.
package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Table {

	private final String name;

	private final String alias;

	private final List<Record> records = new ArrayList<Record>();

	final List<Criterion> criteria = new ArrayList<Criterion>();

	Integer pageNumber = 1;

	Integer requestedRecords = 10;

	String hasMorePages;

	boolean readonly;

	boolean special;

	public Table(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public List<Record> getRecords() {
		return records;
	}

	public void addRecord(Record record) {
		if (record.getNumber() < 0) {
			record.setNumber(records.size());
		}
		records.add(record);
	}

	public void clearRecords() {
		records.clear();
	}

	public void clearEmptyRecords() {
		for (Iterator<Record> it = records.iterator(); it.hasNext();) {
			boolean empty = true;
			for (Field field : it.next().getFields()) {
				empty &= field.getValue() == null || field.getValue().toString().length() == 0;
			}
			if (empty) {
				it.remove();
			}
		}
	}

	public void reassignRecordNumbers() {
		for (int i = 0; i < records.size(); i++) {
			records.get(i).setNumber(i);
		}
	}

	public int getRecordCount() {
		return records.size();
	}

	public Record findRecordByNumber(int number) {
		for (Record record : records) {
			if (record.getNumber() == number) {
				return record;
			}
		}
		return null;
	}

	public Criterion findCriterionByName(String criterionName) {
		for (Criterion criterion : criteria) {
			if (criterion.getName().equals(criterionName)) {
				return criterion;
			}
		}
		return null;
	}

	public List<Criterion> getCriteria() {
		return criteria;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public Integer getRequestedRecords() {
		return requestedRecords;
	}

	public void setHasMorePages(String hasMorePages) {
		this.hasMorePages = hasMorePages;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public void setSpecial(boolean special) {
		this.special = special;
	}
}
