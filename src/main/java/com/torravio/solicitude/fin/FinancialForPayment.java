/*
 * Posts a follow-up financial transaction: reads the movement sequence from the current
 * transaction's response, builds a financial request from the incoming Detail with that sequence,
 * and posts it only when it has items; reversal posts nothing.
 */
package com.torravio.solicitude.fin;

import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.processor.maintenance.MaintenanceCommand;

public class FinancialForPayment extends MaintenanceCommand {
    @Override
    public Detail executeNormal(Detail detail) throws Exception {
        //Obtenemos el movimiento.
        Integer sequencemovement = TransactionHelper.getTransactionData().getFinancialTransaction().getFinancialResponse()
        .getSequencemovement();
        //Obtenemos la solicitud financiera del Detail
        FinancialRequest financialRequest = detail.toFinancialRequest();
        // Giving the new request the current movement's sequence links both postings to the same
        // movement.
        financialRequest.setSequencemovement(sequencemovement);
        //Si la solicitud financiera tiene rubros.
        if (!financialRequest.getItems().isEmpty()) {
            //Invocamos la Transaccion Financiera.
            new FinancialTransaction(financialRequest);
        }
        return detail;
    }

    public Detail executeReverse(Detail detail) throws Exception {
        // Reversal does no posting and returns the detail untouched.
        return detail;
    }
}
