/*
 * Moves a loan solicitude into its account during approval. process first generates the charges,
 * then copies the loan row, each category rate row and each quota row into account tables.
 * copyToAccount turns each solicitude bean into a Record, sets the account number and currency
 * taken from the approval, and saves it under the target table name. internalSequence is passed to
 * every lookup and stays null when the no-argument constructor is used.
 */
package com.torravio.solicitude.common;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.FormatDates;
import com.torravio.dto.management.Record;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.util.Collections;
import java.util.List;

/**
 * Producto de la aprobacion de colocaciones: los cargos, el prestamo, las tasas
 * y las cuotas de la solicitud pasan a la cuenta.
 */
public class ApprovalLoan extends AbstractProductApproval {

    /**
     * Chooses which loan of the solicitude the helper lookups read.
     */
    private Integer internalSequence;

    public ApprovalLoan() {
    }

    public ApprovalLoan(Integer pInternalSequence) {
        this.internalSequence = pInternalSequence;
    }

    @Override
    public void process(AbstractApproval pAbstractApproval) throws Exception {
        // Charges are generated before any row is copied, using the default expiry timestamp and
        // the database timestamp.
        generateCharges(pAbstractApproval, internalSequence, FormatDates.getDefaultExpiryTimestamp(),
                ApplicationDates.getDBTimestamp());
        SolicitudeHelper solicitudeHelper = SolicitudeHelper.getInstance();
        Integer company = pAbstractApproval.getCompany();
        Long solicitude = pAbstractApproval.getSolicitudeNumber();
        copyToAccount(pAbstractApproval, "TCUENTACOLOCACIONES",
                solicitudeHelper.getLoanSolicitude(company, solicitude, internalSequence));
        for (Tcategoryratesolicitude rate : solicitudeHelper.getCategoryRatesSolicitude(company, solicitude,
                internalSequence)) {
            copyToAccount(pAbstractApproval, "TCUENTACATEGORIASTASAS", rate);
        }
        List<Tquotasolicitude> quotas;
        try {
            quotas = solicitudeHelper.getQuotasSolicitude(company, solicitude, internalSequence);
        } catch (TorravioException e) {
            // Only code HB004 is taken to mean the solicitude has no quotas, so approval goes on
            // with an empty list; any other code is rethrown.
            if (e.getCode().compareTo("HB004") != 0) {
                throw e;
            }
            quotas = Collections.emptyList();
        }
        for (Tquotasolicitude quota : quotas) {
            copyToAccount(pAbstractApproval, "TCUENTACUOTAS", quota);
        }
    }

    /**
     * Guarda la fila de la solicitud como fila de la cuenta en esa tabla: sus columnas, el numero y la moneda de la cuenta.
     */
    private void copyToAccount(AbstractApproval pAbstractApproval, String pTable, Object pSolicitudeBean)
            throws Exception {
        // A lookup that returns null, such as a missing loan, writes nothing.
        if (pSolicitudeBean == null) {
            return;
        }
        Record record = new RecordUtil(pSolicitudeBean).getRecord();
        record.findFieldByNameCreate("CCUENTA").setValue(pAbstractApproval.getAccountnumber());
        record.findFieldByNameCreate("CMONEDA").setValue(pAbstractApproval.getTaccount().getCmoneda());
        // The Record is turned back into a bean of pTable, so the copied row is saved in the
        // account table.
        Helper.saveOrUpdate(new RecordUtil(record, pTable).getBean());
    }
}
