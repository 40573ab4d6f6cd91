// Stand-in for the Torravio core's generic maintenance: saves each table of the request that maps to an entity,
// but for the tables a command marked read-only.
package com.torravio.processor.maintenance;

import java.io.Serializable;

import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.conectivity.HbSession;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

public class MaintenanceProcessor extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		for (Table table : pDetail.getTables()) {
			Class<?> entity = HbSession.getEntity(table.getName());
			if (entity == null || table.isReadonly()) {
				continue;
			}
			for (Record record : table.getRecords()) {
				Object bean = new RecordUtil(record, table.getName()).getBean();
				// a key part that the record lacks comes from the request: its field of that name, or the company
				Object pk = RecordUtil.getPk(bean);
				for (java.lang.reflect.Field key : pk.getClass().getDeclaredFields()) {
					key.setAccessible(true);
					Field field = pDetail.findFieldByName(key.getName().toUpperCase());
					Object value = field != null ? field.getValue()
							: key.getName().equals("cpersona_compania") ? pDetail.getCompany() : null;
					if (key.get(pk) == null && value != null) {
						BeanManager.setBeanAttributeValue(pk, key.getName(), value);
					}
				}
				Object current = Helper.getBean(entity, pk);
				if (current == null) {
					Helper.save(bean);
				} else {
					RecordUtil.fill(current, record);
				}
			}
		}
		return pDetail;
	}

	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}
}
