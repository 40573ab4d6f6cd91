// Stand-in for the Torravio core's criteria reader: the criteria of a request table, or those that it names
// JOINED+FIELD for a joined table, become HQL conditions on an alias and the values to bind to them.
package com.torravio.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.torravio.common.BeanManager;
import com.torravio.common.conectivity.HbSession;
import com.torravio.dto.management.Criterion;
import com.torravio.dto.management.Table;

public class GetFieldsTable {

	private final String joinedTable;

	private final Table table;

	private final Map<String, Class<?>> types = new HashMap<String, Class<?>>();

	private final List<Criterion> lCriteria = new ArrayList<Criterion>();

	private String whereAdicional = "";

	public GetFieldsTable(Table table) {
		this(null, table);
	}

	public GetFieldsTable(String joinedTable, Table table) {
		this.joinedTable = joinedTable;
		this.table = table;
	}

	public void setTipoLong(String field) {
		types.put(field, Long.class);
	}

	public void setTipoInteger(String field) {
		types.put(field, Integer.class);
	}

	/**
	 * One " and alias.[pk.]property = :alias_property" for each criterion with a value that names a property of the
	 * table's entity; the value is bound as a String unless setTipo... named the field.
	 */
	public void completeCriteria(String alias) {
		Class<?> entity = HbSession.getEntity(joinedTable == null ? table.getName() : joinedTable);
		Class<?> key = BeanManager.findField(entity, "pk").getType();
		String prefix = joinedTable == null ? "" : joinedTable + "+";
		for (Criterion criterion : table.getCriteria()) {
			String name = criterion.getName();
			String field = name.startsWith(prefix) ? name.substring(prefix.length()) : "+";
			String property = field.toLowerCase();
			String path = BeanManager.findField(key, property) != null ? "pk." + property
					: BeanManager.findField(entity, property) != null ? property : null;
			if (field.contains("+") || path == null || criterion.getValue() == null) {
				continue;
			}
			whereAdicional += " and " + alias + "." + path + " = :" + alias + "_" + property;
			lCriteria.add(new Criterion(alias + "_" + property, BeanManager.convertObject(criterion.getValue(),
					types.containsKey(field) ? types.get(field) : String.class)));
		}
	}

	public String getWhereAdicional() {
		return whereAdicional;
	}

	public List<Criterion> getLCriteria() {
		return lCriteria;
	}
}
