/*
 * Stamps every record of the TSOLICITUD table with the user from the detail's USUARIO field as
 * authorizer and the accounting date as confirmation date. It then either copies the detail's
 * CCUENTA into the record or, when that value is null, sets GENERANUMEROCUENTA to "1" on the
 * detail itself.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.maintenance.MaintenanceCommand;

/**
 * Completes the solicitude records with the authorizing user, the confirmation
 * date and the account number, or flags the account number to be generated.
 * */

public class CreateSolicitudeLot extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	public Detail executeNormal(Detail pDetail) throws Exception {

		return addSolicitudeTable(pDetail);
    }
	
	public Detail executeReverse(Detail pDetail) throws Exception{
	
		return pDetail;
	}
    
	private Detail addSolicitudeTable(Detail pDetail) throws Exception{
		
		String accountnumber;
		Table tsolicitude = pDetail.findTableByName("TSOLICITUD");
		for ( Record rsolicitude: tsolicitude.getRecords()) {
			rsolicitude.findFieldByNameCreate("CUSUARIO_AUTORIZADOR").setValue(pDetail.findFieldByName("USUARIO").getStringValue());
			rsolicitude.findFieldByNameCreate("FCONFIRMACION").setValue(pDetail.getAccountingdate());
			
			// The account is read from the detail, not from the record, so every record in one
			// pass gets the same value or triggers the same flag.
			accountnumber = pDetail.findFieldByName("CCUENTA").getStringValue();
			
			if (accountnumber == null)
				pDetail.findFieldByNameCreate("GENERANUMEROCUENTA").setValue("1");			
			else
			     rsolicitude.findFieldByNameCreate("CCUENTA").setValue(accountnumber);
			
		}
		return pDetail;
	}
}
