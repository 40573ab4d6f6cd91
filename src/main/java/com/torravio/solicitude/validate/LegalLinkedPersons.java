/*
 * Checks each person on the request for a current legal link with the company. executeNormal walks
 * the TSOLICITUDPERSONAS records and loads the person and the link record by person, company and
 * default expiry. On a match it either writes a warning to ADVICE or throws, depending on the
 * command parameter. Reversal changes nothing.
 */
package com.torravio.solicitude.validate;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.person.Tlegallinkingperson;
import com.torravio.hb.persistence.person.TlegallinkingpersonKey;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.TpersonKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

/**
 * Para verificar que las personas no tengan vinculaciones legales con la institucion 
 */
public class LegalLinkedPersons extends MaintenanceCommand
{


	/**
	 * Parameter value that turns a found link into a warning instead of an error.
	 */
	private static final String JUSTVERIFY = "JUSTVERIFY";
	
	@Override
	public Detail executeNormal(Detail pDetail) throws Exception
	{
		
		Table solicitudpersona = pDetail.findTableByName("TSOLICITUDPERSONAS") ;
        
        Integer person = null;
        
        if(solicitudpersona != null)
        {
	        for(Record rec: solicitudpersona.getRecords())
	        { 
	        	person = (Integer) BeanManager.convertObject(rec.findFieldByName("CPERSONA").getValue(), Integer.class);
	        	TpersonKey personk = new TpersonKey(person,ApplicationDates.getDefaultExpiryTimestamp());
	        	// Loaded only to report the identification in the error message.
	        	Tperson persondata = Helper.getSession().get(Tperson.class,personk);
	        	TlegallinkingpersonKey legallinkpersonk = new TlegallinkingpersonKey(person,pDetail.getCompany(),ApplicationDates.getDefaultExpiryTimestamp());
	        	Tlegallinkingperson legallinkperson = Helper.getSession().get(Tlegallinkingperson.class,legallinkpersonk);
	        	
	        	if(legallinkperson != null)
	        	{	
	        		// In verify mode the loop goes on, so several linked persons still leave a
	        		// single ADVICE text.
	        		if(getParameter() != null && getParameter().equals(JUSTVERIFY))
	        		{
	        			pDetail.findFieldByName("ADVICE").setValue("LA(S) PERSONA(S) TIENE(N) VINCULACION LEGAL CON LA INSTITUCION");
	        		}
	        		else
	        		{
	        			// Without the verify parameter, the first linked person ends processing.
	        			throw new TorravioException("SOLXX", "LA PERSONA TIENE VINCULACIONES LEGALES CON LA INSTITUCION, IDENTIFICACION: {0}", new Object[]{persondata.getIdentificacion()});
	        		}
	        		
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
