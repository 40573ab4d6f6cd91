// Stand-in for the Torravio core's persistence facade over the Hibernate session of the current transaction.
package com.torravio.common;

import java.io.Serializable;
import java.sql.Timestamp;

import org.hibernate.SQLQuery;
import org.hibernate.Session;

import com.torravio.common.conectivity.HbSession;
import com.torravio.common.dtoutils.RecordUtil;

public class Helper {

	public static Session getSession() {
		return HbSession.getSessionFactory().getCurrentSession();
	}

	@SuppressWarnings("deprecation")
	public static SQLQuery createSQLQuery(String sql) {
		return getSession().createSQLQuery(sql);
	}

	public static Object getBean(Class<?> type, Object key) {
		return getSession().get(type, (Serializable) key);
	}

	public static void save(Object bean) {
		getSession().save(bean);
	}

	/** Writes the bean; one that a read-only query loaded is written whole. */
	public static void saveOrUpdate(Object bean) {
		if (getSession().contains(bean) && getSession().isReadOnly(bean)) {
			getSession().evict(bean);
		}
		getSession().saveOrUpdate(bean);
	}

	public static void flushTransaction() {
		getSession().flush();
	}

	/** Turns the current row of the bean's key into history: the copy gets fhasta = now, the current row goes. */
	public static void expire(Object bean) throws Exception {
		Session session = getSession();
		Object current = session.get(bean.getClass(), (Serializable) RecordUtil.getPk(bean));
		if (current == null) {
			return;
		}
		Object history = RecordUtil.fill(current.getClass().getDeclaredConstructor().newInstance(),
				new RecordUtil(current).getRecord());
		BeanManager.setBeanAttributeValue(RecordUtil.getPk(history), "fhasta", new Timestamp(System.currentTimeMillis()));
		session.delete(current);
		session.save(history);
	}
}
