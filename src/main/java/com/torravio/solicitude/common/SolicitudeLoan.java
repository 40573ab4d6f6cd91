package com.torravio.solicitude.common;

import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

import java.math.BigDecimal;

/**
 * Producto de la solicitud de colocaciones: si se envio el prestamo, cargos del
 * producto sobre su monto y, si se enviaron cuotas, la tabla de TEA/TIR.
 */
public class SolicitudeLoan extends AbstractProductSolicitude {

    public SolicitudeLoan(Integer pInternalSequence) {
    }

    @Override
    public void process(AbstractSolicitude pAbstractSolicitude) throws Exception {
        Table loans = pAbstractSolicitude.getRequest().findTableByName("TSOLICITUDCOLOCACIONES");
        if (loans == null) {
            return;
        }
        Record loan = loans.findRecordByNumber(0);
        BigDecimal amount = loan.findFieldByName("MONTOPRESTAMO").getBigDecimalValue();
        completeCharges(pAbstractSolicitude, SolicitudeStatusTypes.APPLIED.getStatus(), amount, false);
        if (pAbstractSolicitude.getRequest().findTableByName("TSOLICITUDCUOTAS") == null) {
            return;
        }
        Table rates = recordGenerateRateTaeTir(pAbstractSolicitude,
                loan.findFieldByName("CFRECUENCIA_CAPITAL").getIntegerValue(),
                loan.findFieldByName("TASA").getBigDecimalValue(), amount);
        if (rates != null) {
            pAbstractSolicitude.getRequest().addTable(rates);
        }
    }
}
