// Stand-in for the Torravio core's record: a numbered list of fields of a table.
package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.List;

public class Record {

	private int number = -1;

	private final List<Field> fields = new ArrayList<Field>();

	public Record() {
	}

	public Record(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<Field> getFields() {
		return fields;
	}

	public void addField(Field field) {
		Field old = findFieldByName(field.getName());
		if (old != null) {
			fields.remove(old);
		}
		fields.add(field);
	}

	public Field findFieldByName(String name) {
		return Detail.findField(fields, name);
	}

	public Field findFieldByNameCreate(String name) {
		return Detail.findFieldCreate(fields, name);
	}
}
