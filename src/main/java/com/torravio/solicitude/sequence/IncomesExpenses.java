/*
 * Assigns the SINGRESOEGRESO sequence to new records of the TSOLICITUDINGRESOSEGRESOS table and
 * leaves records already numbered alone. For the first blank record, it reads the highest stored
 * sequence for that record's person and solicitude. Every blank record then takes the next value
 * of a counter kept in the instance.
 */
package com.torravio.solicitude.sequence;

import com.torravio.common.BeanManager;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IncomesExpenses extends MaintenanceCommand {
	private static String hqlSINCOMEEXPENSE = "SELECT max(t.pk.singresoegreso) "
			+ "FROM com.torravio.hb.persistence.soli.Tsolicitudeincomesexpenses t "
			+ "WHERE t.pk.cpersona = :cpersona "
			+ "AND t.pk.csolicitud = :csolicitud ";
	private static final String SINGRESOEGRESO = "SINGRESOEGRESO";
	/**
	 * Running counter shared by every detailTabla call on this instance; zero means the stored
	 * maximum has not been read yet.
	 */
	private Integer numero = 0;

	public void detailTabla(Table tabla) throws Exception {
		for (Record rec : tabla.getRecords()) {
			// A non-null value whose text is not empty counts as already numbered and is skipped.
			if ((rec.findFieldByName(SINGRESOEGRESO).getValue() != null
					&& rec.findFieldByName(SINGRESOEGRESO).getStringValue().compareTo("") != 0)
					|| (rec.findFieldByName(SINGRESOEGRESO).getValue() != null
							&& !rec.findFieldByName(SINGRESOEGRESO).getValue().toString().equals(""))) {
				continue;
			}
			Field cpersona = rec.findFieldByName("CPERSONA");
			Field csolicitud = rec.findFieldByName("CSOLICITUD");

			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("cpersona", BeanManager.convertObject(cpersona.getValue(), Integer.class));
			parameters.put("csolicitud", BeanManager.convertObject(csolicitud.getValue(), Long.class));

			Object secuencia;
			// The query runs only while the counter is zero, so later blank records keep counting
			// even if their CPERSONA or CSOLICITUD differ.
			if (this.numero == 0) {
				UtilHB utilHB = new UtilHB();
				utilHB.setSentence(hqlSINCOMEEXPENSE);
				utilHB.setParametersValue(parameters);
				utilHB.setReadonly(true);
				secuencia = utilHB.getObject();
				// With no stored rows the maximum is null and numbering starts at 1. A stored
				// maximum of 3 makes the next two blank records 4 and 5.
				this.numero = secuencia == null ? 0 : (Integer) secuencia;
			}
			this.numero++;
			rec.findFieldByName(SINGRESOEGRESO).setValue(this.numero);
		}
	}

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		Iterator<Table> tables = pDetail.getTables().iterator();
		while (tables.hasNext()) {
			Table tabla = tables.next();
			if (tabla.getName().equals("TSOLICITUDINGRESOSEGRESOS")) {
				detailTabla(tabla);
			}			
		}
		return pDetail;
	}

	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		// Reversal leaves the request unchanged.
		return pDetail;
	}
}
