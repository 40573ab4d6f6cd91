/*
 * Fills in the trade reference sequence for request rows that lack one when the maintenance
 * command runs forward. executeNormal passes only the TSOLICITUDREFERENCIACOMERCIAL table to
 * detailTabla. detailTabla reads the current maximum reference for the row's person and request
 * once, then numbers each empty row by counting up from it. Reversal changes nothing.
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

/**
 * Referencias Comerciales
 */

public class TradeReference extends MaintenanceCommand {
	
	/**
	 * Gives the highest existing reference number for one person and request, which becomes the
	 * starting value of numero.
	 */
	private static String hqlSTRADEREFERENCE = 
		  "SELECT max(t.pk.sreferenciacomercial) "
		  + "FROM com.torravio.hb.persistence.soli.trade.Tsolicitudetradereference t "
		  + "WHERE t.pk.cpersona = :cpersona "
		  + "AND t.pk.csolicitud = :csolicitud ";
	

	private static final String SREFERENCIACOMERCIAL = "SREFERENCIACOMERCIAL";

	/**
	 * Holds the last number handed out, where zero means the database maximum has not been loaded
	 * yet; later rows on the same instance continue from the previous value instead of querying
	 * again.
	 */
	private Integer numero = 0;

	/**
	 * Asigna la siguiente secuencia de referencia comercial a los registros
	 * que no la tienen.
	 * 
	 * @param tabla
	 * @throws Exception
	 */
	public void detailTabla(Table tabla) throws Exception {

		for (Record rec : tabla.getRecords()) {

		    /**
			 * COLOCANDO VALOR A REFERNCIA COMERCIAL
			 * */
			if (!(((rec.findFieldByName(SREFERENCIACOMERCIAL).getValue() != null) && (rec
					.findFieldByName(SREFERENCIACOMERCIAL).getStringValue().compareTo("") != 0))
					|| ((rec.findFieldByName(SREFERENCIACOMERCIAL).getValue() != null) && (!rec
							.findFieldByName(SREFERENCIACOMERCIAL).getValue()
							.toString().equals(""))))) {

				// Reached only when the reference field is null or its text is empty; rows that
				// already have a value keep it.
				Field cpersona = rec.findFieldByName("CPERSONA");
				Field csolicitud = rec.findFieldByName("CSOLICITUD");

				Map<String, Object> parameters = new HashMap<String, Object>();

				parameters.put("cpersona", BeanManager.convertObject(cpersona
						.getValue(), Integer.class));
				parameters.put("csolicitud", BeanManager.convertObject(csolicitud.getValue(),
								Long.class));
				// For example, if the query returns 4 and two rows are empty, they get 5 and 6.
				if (numero == 0) {
					UtilHB utilHB = new UtilHB();
					utilHB.setSentence(hqlSTRADEREFERENCE);
					utilHB.setParametersValue(parameters);
					utilHB.setReadonly(true);
					Object secuencia = utilHB.getObject();
					// max() devuelve null cuando la solicitud aun no tiene referencias
					this.numero = secuencia == null ? 0 : (Integer) secuencia;
				}
				this.numero++;
				rec.findFieldByName(SREFERENCIACOMERCIAL).setValue(this.numero);
			}

		}
	}

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {

		for (Table tabla : pDetail.getTables()) {
			if (tabla.getName().equals("TSOLICITUDREFERENCIACOMERCIAL")) {
				detailTabla(tabla);
			}
		}
		return pDetail;
	}

	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}

}
