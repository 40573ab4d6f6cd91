/*
 * Copies the signers recorded on a solicitude onto the approved account as signatory-account rows.
 * process asks SolicitudeHelper for the signer records of the approval's company and solicitude
 * number, narrowed by the internal sequence given at construction. It then builds and saves one
 * row per signer.
 */
package com.torravio.solicitude.common;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.hb.persistence.acco.view.Tsignatoryaccount;
import com.torravio.hb.persistence.acco.view.TsignatoryaccountKey;
import com.torravio.hb.persistence.soli.Tfirmsolicitude;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.util.List;

import org.apache.log4j.Logger;

public class ApprovalSigners extends AbstractProductApproval {
	
	protected Logger log= TorravioLogger.getLogger();
 
    /**
     * Stays null when the no-argument constructor is used, and is passed as is to the signer
     * lookup.
     */
    private Integer internalSequence;
    private SolicitudeHelper solicitudeHelper;

    public ApprovalSigners() {
    }

    public ApprovalSigners(Integer pInternalSequence) {
        this.internalSequence = pInternalSequence;
    }

    @Override
    public void process(AbstractApproval pAbstractApproval) throws Exception {
    	log.info("Entra a generateSignersAccount");
        solicitudeHelper = SolicitudeHelper.getInstance();
        List<Tfirmsolicitude> signersSolicitude = solicitudeHelper.getSignerSolicitude(pAbstractApproval.getCompany(),
                pAbstractApproval.getSolicitudeNumber(), internalSequence);
        // A null list means there is nothing to copy, so no rows are written.
        if (signersSolicitude == null)
            return;
        for (Tfirmsolicitude signers : signersSolicitude) {
            // Each row is keyed by the approval's account number, the default expiry timestamp,
            // the company and the signer's person code, so keys differ between signers only
            // through the person code.
            TsignatoryaccountKey signatoryaccountkey = new TsignatoryaccountKey(pAbstractApproval.getAccountnumber(),
                    ApplicationDates.getDefaultExpiryTimestamp(), pAbstractApproval.getCompany(), signers.getPk()
                            .getCpersona());
            Tsignatoryaccount signatoryaccount = new Tsignatoryaccount(signatoryaccountkey,
                    ApplicationDates.getInstance().getDataBaseTimestamp());
            // Signature number, status, category and maximum amount are copied unchanged from the
            // solicitude signer before the save.
            signatoryaccount.setNumerofirma(signers.getNumerofirma());
            signatoryaccount.setEstatusfirma(signers.getEstatusfirma());
            signatoryaccount.setCategoriafirma(signers.getCategoriafirma());
            signatoryaccount.setMontomaximo(signers.getMontomaximo());
            Helper.saveOrUpdate(signatoryaccount);
        }
    }

}
