// Stand-in support for the Torravio core's persistence keys: Hibernate compares composite ids by value.
package com.torravio.hb.persistence;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public abstract class AbstractKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object[] values() {
		java.lang.reflect.Field[] fields = getClass().getDeclaredFields();
		Object[] values = new Object[fields.length];
		try {
			for (int i = 0; i < fields.length; i++) {
				fields[i].setAccessible(true);
				values[i] = java.lang.reflect.Modifier.isStatic(fields[i].getModifiers()) ? null : fields[i].get(this);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && Arrays.equals(values(), ((AbstractKey) other).values());
	}

	@Override
	public int hashCode() {
		return Objects.hash(values());
	}
}
