/*
 * For every table named TSOLICITUD in the detail, this command marks the solicitude's authorized
 * authorization as executed. It does this for each record that has an account (CCUENTA) and whose
 * solicitude status is not "006". It looks up, by HQL, the authorizations of that solicitude whose
 * status is AUTORIZADO and whose pk.fhasta equals the default expiry timestamp. It requires
 * exactly one such row. It then loads that row through the session by its full key, refreshes it,
 * sets its status to EJECUTADO and saves it. The reverse step does nothing.
 */
package com.torravio.solicitude.authorization;

import com.torravio.authorizations.TransactionStatusTypes;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.register.Ttransactionauthorization;
import com.torravio.hb.persistence.register.TtransactionauthorizationKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.List;

/**
 * Marca como ejecutada la autorizacion aprobada de la solicitud cuando el registro tiene cuenta
 * y la solicitud no esta en estatus 006.
 *
 */
public class AutomaticTransacctionConfirmation extends MaintenanceCommand {


	/**
	 * Selects authorizations of one solicitude in one status, limited to rows whose pk.fhasta
	 * equals the bound value; the caller binds ApplicationDates.getDefaultExpiryTimestamp() there.
	 */
	private static final String HQL_AUTHORIZED_SOLICITUDE=" from com.torravio.hb.persistence.register.Ttransactionauthorization "
	         +" where csolicitud = :csolicitud "
	         +" and cestatusautorizacion = :cestatusautorizacion "
	         +" and pk.fhasta = :fhasta ";
	
	
	@Override
	@SuppressWarnings("unchecked")
	public Detail executeNormal(Detail detail) throws Exception {

		// Only tables named exactly TSOLICITUD are processed; any other table passes through
		// untouched.
		for (Table tabla : detail.getTables()) {
			if (tabla.getName().equals("TSOLICITUD")) {
				/** obtengo el numero de solicitud **/
				Long csolicitud = Long.valueOf((String)tabla.findCriterionByName("CSOLICITUD").getValue());
				// The solicitude number comes from the table criterion, not from the record, so
				// every record of the table runs the same query for the same csolicitud.
				for (Record registro : tabla.getRecords()) {
					// A record is skipped when CCUENTA is null or empty, or when the solicitude
					// status is "006"; the null test runs first, so equals is only called on a
					// non-null account value.
					if(registro.findFieldByName("CCUENTA").getValue()==null || 
							registro.findFieldByName("CCUENTA").getValue().equals("") ||
							registro.findFieldByName("CESTATUSSOLICITUD").getValue().equals("006")){
						continue;
					} 
					String numeromensaje = "";					
					Integer creglaautorizacion = null;
					List<Ttransactionauthorization> lista = null;
					
					UtilHB consulta = new UtilHB();
					consulta.setSentence(HQL_AUTHORIZED_SOLICITUDE);
		            consulta.setLong("csolicitud", csolicitud);
		            consulta.setString("cestatusautorizacion",TransactionStatusTypes.AUTORIZADO.getStatus());
		            consulta.setTimestamp("fhasta",ApplicationDates.getDefaultExpiryTimestamp());
		            lista = consulta.getList();               
					
		            // Zero rows and several rows both abort with AUTXXX; for example, two
		            // AUTORIZADO rows for one solicitude throw instead of one being picked.
		            if(lista.size()!=1){
		            	throw new TorravioException("AUTXXX","SOLICITUD NO TIENE REGISTRO DE AUTORIZACION UNICO, VERIFICAR", new Object[]{});
		            }
		            
		            numeromensaje = lista.get(0).getPk().getNumeromensaje();
		            creglaautorizacion = lista.get(0).getPk().getCreglaautorizacion(); 
		            
		            // Rebuilds the composite key from the found row's message number and rule plus
		            // the default expiry timestamp, so the session load targets that same row.
		            TtransactionauthorizationKey autorizacionkey = new TtransactionauthorizationKey(numeromensaje, creglaautorizacion, ApplicationDates.getDefaultExpiryTimestamp());
		            Ttransactionauthorization autorizacion = Helper.getSession().get(Ttransactionauthorization.class, autorizacionkey);
		            // refresh reloads the entity's state from the database before its status is
		            // overwritten.
		            Helper.getSession().refresh(autorizacion);
		            autorizacion.setCestatusautorizacion(TransactionStatusTypes.EJECUTADO.getStatus());
		            Helper.getSession().saveOrUpdate(autorizacion);		            
				}
			}
		}
		return detail;	
	}
	
	/**
	 * Reverse makes no change and returns the detail as received.
	 */
	@Override
	public Detail executeReverse(Detail detail) throws Exception {
		return detail;
    }
	
	
	
}
