// Stand-in for the Torravio core's HQL helper: one query with named parameters, read-only flag and paging.
package com.torravio.common.hb;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.ScrollableResults;
import org.hibernate.query.Query;

import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class UtilHB {

	private String sentence;

	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	private boolean readonly;

	private Integer recordperpage;

	private Integer firstResult;

	public UtilHB() {
	}

	public UtilHB(String sentence) {
		this.sentence = sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public String getSentence() {
		return sentence;
	}

	public void setString(String name, String value) {
		parameters.put(name, value);
	}

	public void setInteger(String name, Integer value) {
		parameters.put(name, value);
	}

	public void setLong(String name, Long value) {
		parameters.put(name, value);
	}

	public void setTimestamp(String name, Timestamp value) {
		parameters.put(name, value);
	}

	public void setDate(String name, Date value) {
		parameters.put(name, value);
	}

	public void setParametersValue(Map<String, Object> values) {
		parameters.putAll(values);
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public void setRecordperpage(Integer recordperpage) {
		this.recordperpage = recordperpage;
	}

	/** 1-based page; the first row is fixed here, so a later setRecordperpage(n + 1) looks one row ahead. */
	public void setPage(Integer page) {
		firstResult = (page - 1) * recordperpage;
	}

	private Query query() {
		Query query = Helper.getSession().createQuery(sentence);
		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			if (query.getParameterMetadata().getNamedParameterNames().contains(parameter.getKey())) {
				query.setParameter(parameter.getKey(), parameter.getValue());
			}
		}
		query.setReadOnly(readonly);
		if (firstResult != null) {
			query.setFirstResult(firstResult);
		}
		if (recordperpage != null) {
			query.setMaxResults(recordperpage);
		}
		return query;
	}

	public List getList() {
		return getList(true);
	}

	/** The rows; when there are none, HB004 if raise, else the empty list. */
	public List getList(boolean raise) {
		List list = new ArrayList<Object>(query().list());
		if (raise && list.isEmpty()) {
			throw new TorravioException("HB004", "NO EXISTEN REGISTROS PARA LA CONSULTA");
		}
		return list;
	}

	public List getResults() {
		return getList(false);
	}

	public Object getObject() {
		List list = getList(false);
		return list.isEmpty() ? null : list.get(0);
	}

	public ScrollableResults getScroll() {
		return query().scroll();
	}
}
