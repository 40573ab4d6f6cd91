/*
 * Builds the disbursement setup for a loan solicitude. It loads the company, CSOLICITUD as a Long
 * and SECUENCIA as an Integer into inherited AbstractSolicitude fields, then calls
 * generateSolicitudeForDisbursement. Reverse and process do nothing.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.BeanManager;
import com.torravio.dto.management.Detail;
import com.torravio.solicitude.common.AbstractSolicitude;

/**
 * 
 * Generacion de la forma de desembolso de un prestamo a traves de una solicitud.
 *
 */
public class GetSequenceSolicitudeforDisbursement extends AbstractSolicitude {

	private static final long serialVersionUID = 1L;
	
	public Detail executeNormal(Detail pDetail) throws Exception {
        // These fields are set before the call so that it runs with this request's company,
        // solicitude and sequence.
        company = pDetail.getCompany();
        solicitudenumber = (Long) BeanManager.convertObject(pDetail.findFieldByName("CSOLICITUD").getValue(),
                Long.class);
        internalSequence = (Integer) BeanManager.convertObject(pDetail.findFieldByName("SECUENCIA").getValue(),
                Integer.class);
		
		generateSolicitudeForDisbursement(pDetail);
		
		return pDetail;		
	}
	
	public Detail executeReverse(Detail pDetail) throws Exception {
				
		return pDetail;		
	}
	
	@Override
    public void process(Detail request) throws Exception {}

}
