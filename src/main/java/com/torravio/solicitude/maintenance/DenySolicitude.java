/*
 * Marks a solicitude as denied when the request carries CSOLICITUD and a _TRNSTATUS equal to the
 * DENIED status. It loads the solicitude row and its rescheduled row, both at sequence
 * Constant.BD_ONE_INTEGER and the default expiry timestamp, and stores the new status. It expires
 * the rescheduled row if one exists, then ends by throwing a TorravioCommitableException with code
 * "0". Any other request passes through unchanged, as does the reverse run.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioCommitableException;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.soli.Trescheduledsolicitude;
import com.torravio.hb.persistence.soli.TrescheduledsolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.common.SolicitudeStatusTypes;

/**
 * 
 * Con este programa cambio el estado de la solicitud a DENEGADO
 *
 */

public class DenySolicitude extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	public Detail executeNormal(Detail pDetail) throws Exception {
		Long csolicitud = pDetail.findFieldByNameCreate("CSOLICITUD").getLongValue();
		String estatus = pDetail.findFieldByNameCreate("_TRNSTATUS").getStringValue();
		
		// compareTo(...) == 0 is an exact, case-sensitive match, and a null identifier or status
		// skips the whole block.
		if (csolicitud != null && estatus != null && estatus.compareTo(SolicitudeStatusTypes.DENIED.getStatus()) == 0) {
			TsolicitudeKey tk = new TsolicitudeKey(csolicitud, Constant.BD_ONE_INTEGER ,
                    ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, pDetail.getCompany());
			TrescheduledsolicitudeKey key = new TrescheduledsolicitudeKey(csolicitud,
                    Constant.BD_ONE_INTEGER, pDetail.getCompany(),
                    Constant.BD_ONE_INTEGER,
                    ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
			
			Tsolicitude ts = (Tsolicitude) Helper.getBean(Tsolicitude.class, tk);
			Trescheduledsolicitude trescheduledsolicitude =
			        (Trescheduledsolicitude) Helper.getBean(Trescheduledsolicitude.class, key);
			ts.setCestatussolicitud(SolicitudeStatusTypes.DENIED.getStatus());
			Helper.saveOrUpdate(ts);
			if (trescheduledsolicitude != null){
			    Helper.expire(trescheduledsolicitude);
			}
			// On the denied path success is reported by this exception, not by returning pDetail,
			// so callers see a throw even when the update worked.
			throw new TorravioCommitableException("0","TRANSACCION REALIZADA CORRECTAMENTE", new Object[0]);
		}		
				
		return pDetail;
	}

	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}

}
