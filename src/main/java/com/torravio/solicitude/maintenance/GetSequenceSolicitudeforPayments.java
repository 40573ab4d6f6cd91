/*
 * Builds the payment setup for a loan solicitude and may then move its opening date. After loading
 * the company, solicitude number and sequence into inherited fields, it calls
 * generateSolicitudeForPayment. It then looks for effective days in TSOLICITUDPLAZO and, if found,
 * checks whether the first TSOLICITUDPARAPAGOS record pays by "CHE". Only then does it shift the
 * stored solicitude's opening date with Dates.addMonthBased and save it. efDay and existcheck
 * carry results between the helper methods.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.helper.Dates;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.solicitude.common.AbstractSolicitude;

import java.util.Iterator;

/**
 * 
 * Generacion de la forma de pago de un prestamo a traves de una solicitud.
 *
 */
public class GetSequenceSolicitudeforPayments extends AbstractSolicitude {

    private static final long serialVersionUID = 1L;
    private Integer efectivedays = 0;
    private Integer efDay        = 0;


    /**
     * Once this flag is set to true, nothing in this class sets it back, so it stays true for
     * later calls on the same instance.
     */
    private Boolean existcheck = false;
    
    @Override
    public Detail executeNormal(Detail pDetail) throws Exception {
        company = pDetail.getCompany();
        solicitudenumber = (Long) BeanManager.convertObject(pDetail.findFieldByName("CSOLICITUD").getValue(),
                Long.class);
        internalSequence = (Integer) BeanManager.convertObject(pDetail.findFieldByName("SECUENCIA").getValue(),
                Integer.class);
        
        generateSolicitudeForPayment(pDetail);
        if ( sTSolAplazo(pDetail) ) 
        {
            actFormaPago(pDetail);    
        }
        
        return pDetail;
    }

    @Override
    public Detail executeReverse(Detail pDetail) throws Exception {

        return pDetail;
    }
    
    @Override
    public void process(Detail pRequest) throws Exception{
        
        
    }
    
    private void actFormaPago(Detail pDetail) throws Exception {
        sTParaPagos(pDetail);
        
        TsolicitudeKey tsolicitudekey= new TsolicitudeKey(solicitudenumber, internalSequence, 
                 ApplicationDates.getDefaultExpiryTimestamp(), pDetail.getCompany());
        
        Tsolicitude  tsolicitude = Helper.getSession().get(Tsolicitude.class, tsolicitudekey);
                
        // Both conditions must hold, a check payment and a positive day count; zero, negative or
        // null days leave the opening date unchanged.
        if ( existcheck )
        {
            
        efectivedays = efDay;
          
            if ( efectivedays != null && efectivedays > 0) 
            { 
                Dates openingdate = new Dates(tsolicitude.getFapertura());
                openingdate.addMonthBased(efectivedays);
                tsolicitude.setFapertura(openingdate.getDate()); 
                Helper.saveOrUpdate(tsolicitude);  
            }
        }
    }
     
    private void sTParaPagos(Detail pDetail) throws Exception 
    {
        Table tforpays = pDetail.findTableByName("TSOLICITUDPARAPAGOS");
        
        if (tforpays != null) {
            // Only the first payment record is checked
            Iterator iterator = tforpays.getRecords().iterator();
            // Only the first record is looked at, and its CFORMAPAGO must match "CHE" exactly,
            // case included.
            if (iterator.hasNext()) { 
                Record record = (Record) iterator.next();
               
                    if (record.findFieldByName("CFORMAPAGO").getValue().toString().compareTo("CHE") == 0)
                    {
                        existcheck = true;   
                    }
            }  
        }
        
    }
    
    private  boolean sTSolAplazo(Detail pDetail)  throws Exception 
    {
        Field fdays = null;
        
        Table taplazo = pDetail.findTableByName("TSOLICITUDPLAZO");
        if (taplazo != null) {
            // The loop returns at the first record that has a DIASEFECTIVOS field, so later
            // records never count. A missing table, or no record with that field, returns false
            // and skips the date step.
            for (Record record : taplazo.getRecords()) {
                
               fdays  = record.findFieldByName("DIASEFECTIVOS");
                if ( fdays!= null)
                {    
                   efDay = fdays.getIntegerValue();
                   return true;
                }   
            }      
        }
        return false;
    }

   
}
