// Stand-in for the Torravio core's bean utilities: value conversion and reflective attribute access.
package com.torravio.common;

import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Timestamp;

import javax.sql.rowset.serial.SerialClob;

public class BeanManager {

	public static Object convertObject(Object value, Class<?> target) {
		try {
			if (value == null || target.isInstance(value)) {
				return value;
			}
			if (value instanceof Clob) {
				Clob clob = (Clob) value;
				value = clob.getSubString(1, (int) clob.length());
			}
			if (target == String.class) {
				return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
			}
			if (target == Clob.class) {
				return new SerialClob(value.toString().toCharArray());
			}
			if (value instanceof String && ((String) value).trim().length() == 0) {
				return null;
			}
			if (value instanceof java.util.Date) {
				long time = ((java.util.Date) value).getTime();
				return target == Timestamp.class ? new Timestamp(time) : new Date(time);
			}
			String text = value.toString().trim();
			if (target == Date.class) {
				return Date.valueOf(text.substring(0, 10));
			}
			if (target == Timestamp.class) {
				return text.length() == 10 ? Timestamp.valueOf(text + " 00:00:00") : Timestamp.valueOf(text);
			}
			BigDecimal number = new BigDecimal(text);
			if (target == Integer.class) {
				return number.intValue();
			}
			if (target == Long.class) {
				return number.longValue();
			}
			if (target == BigDecimal.class) {
				return number;
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot convert " + value + " to " + target.getSimpleName(), e);
		}
		throw new IllegalArgumentException("Cannot convert " + value + " to " + target.getSimpleName());
	}

	public static String joinFields(String table, String field) {
		return table + "+" + field;
	}

	public static void setBeanAttributeValue(Object bean, String attribute, Object value) throws Exception {
		java.lang.reflect.Field field = findField(bean.getClass(), attribute);
		field.setAccessible(true);
		field.set(bean, convertObject(value, field.getType()));
	}

	public static java.lang.reflect.Field findField(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (java.lang.reflect.Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					return field;
				}
			}
		}
		return null;
	}
}
