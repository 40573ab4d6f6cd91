/*
 * Expires the accounting liquidation rows of one solicitude. It requires CSOLICITUD and SECUENCIA
 * in the request and converts them to Long and Integer. It asks SolicitudeHelper for the company's
 * liquidation rows of that solicitude and sequence and passes each one to Helper.expire as a newly
 * built entity. The parsed values are kept in instance fields and are overwritten on every call.
 * The reverse run does nothing.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.fin.commonbusiness.VerifyDetail;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.hb.persistence.soli.TsolicitudeliquidationKey;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.util.List;

/**
 * Clase para vencer registros de liquidacion contable
 * de una transaccion asociada a una solicitud.
 * */
public class ExpireSolicitudeLiquidation extends MaintenanceCommand {

    private Long solicitudenumber;

    private Integer sequence;

	@Override
    public Detail executeNormal(Detail pDetail) throws Exception {
        VerifyDetail delegate = new VerifyDetail(pDetail);
        // Both fields are checked through VerifyDetail before the conversions below read them with
        // findFieldByName.
        delegate.existControlField("CSOLICITUD");
        delegate.existControlField("SECUENCIA");
         
        solicitudenumber = (Long) BeanManager.convertObject(
                pDetail.findFieldByName("CSOLICITUD").getValue(), Long.class);
        
        sequence = (Integer) BeanManager.convertObject(
                pDetail.findFieldByName("SECUENCIA").getValue(), Integer.class);

        List<Tsolicitudeliquidation> tsolicitudeliquidation = SolicitudeHelper.getInstance()
                .getSolicitudeLiquidation(pDetail.getCompany(), solicitudenumber, sequence);

        // A null or empty list leaves the detail as it was.
        if (tsolicitudeliquidation != null && tsolicitudeliquidation.size()>0) {
        	for (Tsolicitudeliquidation liquidation: tsolicitudeliquidation) {
        		// The key copies the row's solicitude, sequence, company and liquidation number
        		// but takes the default expiry timestamp. The new entity keeps only the row's
        		// fdesde, so Helper.expire receives a key plus start date rather than the loaded
        		// row.
        		TsolicitudeliquidationKey tsolicitudeliquidationKey =
        		        new TsolicitudeliquidationKey(
                        liquidation.getPk().getCsolicitud(), liquidation.getPk().getSecuencia() ,
                        liquidation.getPk().getCpersona_compania(),
                        liquidation.getPk().getSliquidacion(),
                        ApplicationDates.getDefaultExpiryTimestamp());
        		Tsolicitudeliquidation solicitudeliquidation = new Tsolicitudeliquidation(
        		        tsolicitudeliquidationKey, liquidation.getFdesde());        		
        		Helper.expire(solicitudeliquidation);
        	}                	
        }

        return pDetail;
    }
    
	@Override
    public Detail executeReverse(Detail pDetail) throws Exception {
    
        return pDetail;
    }

}
