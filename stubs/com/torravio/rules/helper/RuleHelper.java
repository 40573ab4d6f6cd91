// Stand-in for the Torravio core's rules engine: answers from a table of rule results (TREGLASRESULTADOS), whose
// rows give the output variables of a rule for one set of input conditions; empty when no row matches.
package com.torravio.rules.helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.rules.Truleresult;

public class RuleHelper {

	private static final RuleHelper INSTANCE = new RuleHelper();

	public static RuleHelper getInstance() {
		return INSTANCE;
	}

	/** The conditions match a row when its CONDICIONES is "NAME=value;..." of them, sorted by name. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> executeRule(Integer rule, Map<String, Object> conditions, boolean flag) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Object> condition : new TreeMap<String, Object>(conditions).entrySet()) {
			text.append(text.length() == 0 ? "" : ";").append(condition.getKey()).append('=').append(condition.getValue());
		}
		UtilHB utilHB = new UtilHB("from com.torravio.hb.persistence.rules.Truleresult r"
				+ " where r.pk.cregla = :rule and r.pk.condiciones = :conditions");
		utilHB.setInteger("rule", rule);
		utilHB.setString("conditions", text.toString());
		Map<String, Object> results = new HashMap<String, Object>();
		for (Truleresult result : (List<Truleresult>) utilHB.getList(false)) {
			results.put(result.getPk().getVariable(), result.getValor());
		}
		return results;
	}
}
