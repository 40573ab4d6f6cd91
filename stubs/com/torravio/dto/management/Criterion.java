// Stand-in for the Torravio core's query criterion: a filter value that the user sent for a field.
package com.torravio.dto.management;

public class Criterion {

	private final String name;

	private final Object value;

	public Criterion(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
