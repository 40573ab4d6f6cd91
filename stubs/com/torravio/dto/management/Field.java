// Stand-in for the Torravio core's request field: a name and a value with converting getters.
package com.torravio.dto.management;

import java.math.BigDecimal;

import com.torravio.common.BeanManager;

public class Field {

	private final String name;

	private Object value;

	public Field(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getStringValue() {
		return (String) BeanManager.convertObject(value, String.class);
	}

	public Long getLongValue() {
		return (Long) BeanManager.convertObject(value, Long.class);
	}

	public Integer getIntegerValue() {
		return (Integer) BeanManager.convertObject(value, Integer.class);
	}

	public BigDecimal getBigDecimalValue() {
		return (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
	}
}
