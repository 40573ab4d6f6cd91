package com.torravio.solicitude.common;

import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

import java.math.BigDecimal;

/**
 * Producto de la solicitud de colocaciones: cargos del producto sobre el monto
 * del prestamo y, si se enviaron cuotas, la tabla de TEA/TIR.
 */
public class SolicitudeLoan extends AbstractProductSolicitude {

    public SolicitudeLoan(Integer pInternalSequence) {
    }

    @Override
    public void process(AbstractSolicitude pAbstractSolicitude) throws Exception {
        Record loan = pAbstractSolicitude.getRequest().findTableByName("TSOLICITUDCOLOCACIONES").findRecordByNumber(0);
        BigDecimal amount = loan.findFieldByName("MONTOPRESTAMO").getBigDecimalValue();
        completeCharges(pAbstractSolicitude, SolicitudeStatusTypes.APPLIED.getStatus(), amount, false);
        Table rates = recordGenerateRateTaeTir(pAbstractSolicitude,
                loan.findFieldByName("CFRECUENCIA_CAPITAL").getIntegerValue(),
                loan.findFieldByName("TASA").getBigDecimalValue(), amount);
        if (rates != null) {
            pAbstractSolicitude.getRequest().addTable(rates);
        }
    }
}
