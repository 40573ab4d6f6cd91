// Stand-in for the Torravio core's bean/record converter: one field per column, the key flattened, names upper-case.
package com.torravio.common.dtoutils;

import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.conectivity.HbSession;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;

public class RecordUtil {

	private final Object bean;

	public RecordUtil(Object bean) {
		this.bean = bean;
	}

	public RecordUtil(Record record, String tableName) throws Exception {
		bean = fill(HbSession.getEntity(tableName).getDeclaredConstructor().newInstance(), record);
		Object pk = getPk(bean);
		java.lang.reflect.Field fhasta = BeanManager.findField(pk.getClass(), "fhasta");
		if (fhasta != null && get(fhasta, pk) == null) {
			set(fhasta, pk, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		}
		java.lang.reflect.Field fdesde = BeanManager.findField(bean.getClass(), "fdesde");
		if (fdesde != null && get(fdesde, bean) == null) {
			set(fdesde, bean, new Timestamp(System.currentTimeMillis()));
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getBean() {
		return (T) bean;
	}

	public Record getRecord() throws Exception {
		Record record = new Record();
		for (java.lang.reflect.Field field : columns(bean.getClass())) {
			Object value = get(field, bean);
			if (field.getName().equals("pk") && value != null && !(value instanceof Number)) {
				for (java.lang.reflect.Field keyField : columns(value.getClass())) {
					record.addField(new Field(keyField.getName().toUpperCase(), get(keyField, value)));
				}
			} else {
				record.addField(new Field(field.getName().toUpperCase(), value));
			}
		}
		return record;
	}

	public static Object getPk(Object bean) throws Exception {
		return get(BeanManager.findField(bean.getClass(), "pk"), bean);
	}

	/** Sets on the bean every property that the record carries, and its key when it has none yet. */
	public static <T> T fill(T bean, Record record) throws Exception {
		for (java.lang.reflect.Field field : columns(bean.getClass())) {
			if (field.getName().equals("pk") && !Number.class.isAssignableFrom(field.getType())) {
				if (get(field, bean) == null) {
					set(field, bean, fill(field.getType().getDeclaredConstructor().newInstance(), record));
				}
			} else {
				Field value = record.findFieldByName(field.getName().equals("pk") ? "PK" : field.getName().toUpperCase());
				if (value != null) {
					set(field, bean, BeanManager.convertObject(value.getValue(), field.getType()));
				}
			}
		}
		return bean;
	}

	private static List<java.lang.reflect.Field> columns(Class<?> type) {
		List<java.lang.reflect.Field> list = new ArrayList<java.lang.reflect.Field>();
		for (java.lang.reflect.Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}

	private static Object get(java.lang.reflect.Field field, Object target) throws Exception {
		field.setAccessible(true);
		return field.get(target);
	}

	private static void set(java.lang.reflect.Field field, Object target, Object value) throws Exception {
		field.setAccessible(true);
		field.set(target, value);
	}
}
