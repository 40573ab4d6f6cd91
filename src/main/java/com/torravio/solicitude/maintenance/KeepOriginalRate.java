/*
 * When MANTIENE_TASA is "1", copies the rate of the credit being rescheduled into the TASA field
 * and into every row of the TSOLICITUDCATEGORIASTASAS form table. The original account comes from
 * the TSOLICITUDCUENTASARENOVAR form table or, when that table is absent, from the stored
 * rescheduled solicitude. Its rate row is read with the capital and interest categories, the
 * assets balance group, the reference rate and the solicitude's currency. Any other flag value
 * leaves the detail as it came.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.BalancegroupTypes;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.TcategoriesratesaccountKey;
import com.torravio.hb.persistence.soli.Trescheduledsolicitude;
import com.torravio.hb.persistence.soli.TrescheduledsolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * Clase que permite obtener y mantener la tasa original del crédito a reestructurar.
 */
public class KeepOriginalRate extends MaintenanceCommand {

    private static final String MANTIENE_TASA_CONTROL = "MANTIENE_TASA";

    private static final String TASA_CONTROL = "TASA";

    private static final String VALID_VALUE = "1";
    
    private static final String CATEGORY_INTEREST = "INTPRO";
    
    private static final String CATEGORY_CAPITAL = "CAPPRO";
    
    private static final String REF_RATE = "REF";
    
    /**
     * Company of the current Detail, set at the start of executeNormal and used in every lookup
     * key.
     */
    private Integer company;

    @Override
    public Detail executeNormal(Detail detail) throws Exception {
        this.company = detail.getCompany();
        String keepRate = detail.findFieldByNameCreate(MANTIENE_TASA_CONTROL).getStringValue();
        
        if (VALID_VALUE.equals(keepRate)) {
            BigDecimal originalRate = this.getOriginalRate(detail);
            // getOriginalRate throws COL095 when no rate row exists, so null here only comes from
            // a stored rate that is itself null.
            if (originalRate != null) {
                detail.findFieldByName(TASA_CONTROL).setValue(originalRate);
            }
        }
        
        return detail;
    }

    @Override
    public Detail executeReverse(Detail detail) throws Exception {        
        return detail;
    }

    /**
     * Besides returning the rate, this overwrites TASA, MARGEN, MARGENMINIMO and MARGENMAXIMO in
     * each rate-form row with the stored values. A missing rate row ends in COL095.
     */
    private BigDecimal getOriginalRate(Detail detail) throws Exception {
        Tcategoriesratesaccount tcra = getTcategoriesratesaccount(detail); 
                
        if (tcra == null) {
            throw new TorravioException("COL095", "NO SE PUDO OBTENER LA TASA DEL CRÉDITO ORIGINAL");
        }
        
        Table solicitudeRateFormTable = detail.findTableByName("TSOLICITUDCATEGORIASTASAS");
        
        if (solicitudeRateFormTable != null) {
        
            for (Record record : solicitudeRateFormTable.getRecords()) {
                record.findFieldByName("TASA").setValue(tcra.getTasa());
                record.findFieldByName("MARGEN").setValue(tcra.getMargen());
                record.findFieldByName("MARGENMINIMO").setValue(tcra.getMargenminimo());
                record.findFieldByName("MARGENMAXIMO").setValue(tcra.getMargenmaximo());
            }
        }
        
        return tcra.getTasa();
    }
    
    private Tcategoriesratesaccount getTcategoriesratesaccount(Detail detail) throws Exception {
        
        Table rescheduledFormTable = detail.findTableByName("TSOLICITUDCUENTASARENOVAR");
        Long csolicitud = detail.findFieldByNameCreate("CSOLICITUD").getLongValue();
        String ccuenta = null;
        
        // The first non-blank CCUENTA wins. If the table exists but every CCUENTA is blank, the
        // stored rescheduled solicitude is not consulted and the method returns null.
        if (rescheduledFormTable != null) {
            for (Record record : rescheduledFormTable.getRecords()) {
                ccuenta = record.findFieldByName("CCUENTA").getStringValue();
                if (StringUtils.isNotBlank(ccuenta)) {
                    break;
                }
            }
        } else {
            TrescheduledsolicitudeKey trsKey = new TrescheduledsolicitudeKey(csolicitud, 
                    Constant.BD_ONE_INTEGER, this.company, Constant.BD_ONE_INTEGER, 
                    ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
            Trescheduledsolicitude trs = (Trescheduledsolicitude) Helper.getBean(Trescheduledsolicitude.class, trsKey);
            if (trs != null) {
                ccuenta = trs.getCcuenta();
            }
        }
        
        if (StringUtils.isBlank(ccuenta)) {
            return null;
        }
        
        // The currency is resolved last, so it is only looked up once an account number is known.
        TcategoriesratesaccountKey tcraKey = new TcategoriesratesaccountKey(ccuenta, CATEGORY_CAPITAL,
                BalancegroupTypes.ASSETS.getCode(), CATEGORY_INTEREST,
                BalancegroupTypes.ASSETS.getCode(), ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, this.company,
                REF_RATE, this.getCurrency(detail, csolicitud));
        
        return (Tcategoriesratesaccount) Helper.getBean(Tcategoriesratesaccount.class, tcraKey);
    }
    
    /**
     * Prefers the first non-blank CMONEDA in the TSOLICITUD form, then the stored solicitude with
     * sequence 1. Falls back to an empty string when neither gives one.
     */
    private String getCurrency(Detail detail, Long csolcitud) throws Exception {
        Table solicitudeFormTable = detail.findTableByName("TSOLICITUD");
        
        if (solicitudeFormTable != null) {
            for (Record record : solicitudeFormTable.getRecords()) {
                String currency = record.findFieldByNameCreate("CMONEDA").getStringValue();
                if (StringUtils.isNotBlank(currency)) {
                    return currency;
                }
            }
        }
            
        Tsolicitude ts = SolicitudeHelper.getInstance().getSolicitude(this.company, csolcitud, Constant.BD_ONE_INTEGER);
        if (ts != null) {
            return ts.getCmoneda();
        }
                
        return "";
    }
}
