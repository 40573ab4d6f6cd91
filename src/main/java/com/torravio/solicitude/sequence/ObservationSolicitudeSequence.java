/*
 * Numbers the SECUENCIA field of new records in the TSOLICITUDOBSERVACIONES table, continuing from
 * the highest sequence stored for the solicitude. recorrido skips records that already carry a
 * value. For the first blank record, obtainSecuencia reads the stored maximum once and raises
 * sequenceObtained. The remaining blank records count on from there in table order.
 */
package com.torravio.solicitude.sequence;

import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObservationSolicitudeSequence extends MaintenanceCommand{
	private static final long serialVersionUID = 1L;
	public static final String HQL_SEQUENCE = "SELECT max(so.pk.secuencia) "
			+ "FROM Tobservationsolicitude so "
			+ "WHERE so.pk.csolicitud =:csolicitud";

	/**
	 * Set false after the first non-null maximum is taken, so any later query result is ignored
	 * and 0 is returned.
	 */
	private boolean maximumPending= true;
	/**
	 * Instance state: after the first lookup, recorrido stops querying. A second call on the same
	 * instance starts its local counter at 0, so its first blank record gets 1.
	 */
	private boolean sequenceObtained= false;
	
	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		Iterator<Table> tablas = pDetail.getTables().iterator();
		while (tablas.hasNext()) {
			Table tabla = tablas.next();
			if(tabla.getName().compareTo("TSOLICITUDOBSERVACIONES")==0){
				recorrido(tabla);
			}
		}
		return pDetail;
	}
	/**
	 * Metodo encargado de recorrer los registro de la tabla
	 * @param tabla
	 * @throws Exception 
	 */
	private void recorrido(Table tabla) throws Exception {
		Integer numero =0;
		String sequence="SECUENCIA";
		for (Record rec : tabla.getRecords()) {
			// Records whose SECUENCIA is non-null with non-empty text are left as they are.
			if ((rec.findFieldByName(sequence).getValue() != null
					&& rec.findFieldByName(sequence).getStringValue().compareTo("") != 0)
					|| (rec.findFieldByName(sequence).getValue() != null
							&& !rec.findFieldByName(sequence).getValue().toString().equals(""))) {
				continue;
			}
			final Field csolicitud= rec.findFieldByName("CSOLICITUD");
			if(!sequenceObtained){
				// A stored maximum of 4 with two blank records yields 5 and 6.
				numero =obtainSecuencia(csolicitud);
			}
			
			numero++;
			rec.findFieldByName(sequence).setValue(numero);			
						
		}		
	}
	/**
	 * Obtiene los datos de una secuencia de acuerdo al metodo 
	 * @param csolicitud
	 * @return secuencia
	 * @throws Exception
	 */
	private Integer obtainSecuencia(Field csolicitud) throws Exception {		
		Integer numero=0;
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The solicitude of the first blank record decides the maximum used for every blank record
		// in the table.
		parameters.put("csolicitud", csolicitud.getLongValue());
		if(numero==0){
			Object secuencia;
			UtilHB utilHB = new UtilHB();
			utilHB.setSentence(HQL_SEQUENCE);
			utilHB.setParametersValue(parameters);
			utilHB.setReadonly(true);
			secuencia = utilHB.getObject();
			// A null maximum means no observations exist yet, so 0 is returned and the first blank
			// record gets 1.
			if(secuencia!=null&&maximumPending){
				numero = (Integer) secuencia;
				maximumPending=false;
			}
		}
		sequenceObtained=true;
		return numero;
	}
	
	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		// Reversal leaves the request unchanged.
		return pDetail;
	}

}
