// Stand-in for the Torravio core's generic maintenance: saves each table of the request that maps to an entity.
package com.torravio.processor.maintenance;

import java.io.Serializable;

import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.conectivity.HbSession;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

public class MaintenanceProcessor extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		for (Table table : pDetail.getTables()) {
			Class<?> entity = HbSession.getEntity(table.getName());
			if (entity == null) {
				continue;
			}
			for (Record record : table.getRecords()) {
				Object bean = new RecordUtil(record, table.getName()).getBean();
				// a key part that the record lacks is taken from the request's field of that name (e.g. CSOLICITUD)
				for (java.lang.reflect.Field key : RecordUtil.getPk(bean).getClass().getDeclaredFields()) {
					key.setAccessible(true);
					com.torravio.dto.management.Field field = pDetail.findFieldByName(key.getName().toUpperCase());
					if (key.get(RecordUtil.getPk(bean)) == null && field != null && field.getValue() != null) {
						BeanManager.setBeanAttributeValue(RecordUtil.getPk(bean), key.getName(), field.getValue());
					}
				}
				java.lang.reflect.Field company = BeanManager.findField(RecordUtil.getPk(bean).getClass(), "cpersona_compania");
				if (company != null && record.findFieldByName("CPERSONA_COMPANIA") == null) {
					BeanManager.setBeanAttributeValue(RecordUtil.getPk(bean), "cpersona_compania", pDetail.getCompany());
				}
				Object current = Helper.getBean(entity, RecordUtil.getPk(bean));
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
