// Stand-in for the Torravio core's query helper: binds the criteria that GetFieldsTable read to the query's parameters.
package com.torravio.query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Criterion;

public class QueryHelper {

	public static void addRestriction(UtilHB utilHB, List<Criterion> criteria) {
		Map<String, Object> values = new HashMap<String, Object>();
		for (Criterion criterion : criteria) {
			values.put(criterion.getName(), criterion.getValue());
		}
		utilHB.setParametersValue(values);
	}
}
