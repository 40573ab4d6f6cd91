package com.torravio.solicitude.common;

import com.torravio.common.ApplicationDates;
import com.torravio.common.helper.FormatDates;

/**
 * Producto de la aprobacion de colocaciones: los cargos de la solicitud pasan
 * a la cuenta.
 */
public class ApprovalLoan extends AbstractProductApproval {

    private Integer internalSequence;

    public ApprovalLoan(Integer pInternalSequence) {
        this.internalSequence = pInternalSequence;
    }

    @Override
    public void process(AbstractApproval pAbstractApproval) throws Exception {
        generateCharges(pAbstractApproval, internalSequence, FormatDates.getDefaultExpiryTimestamp(),
                ApplicationDates.getDBTimestamp());
    }
}
