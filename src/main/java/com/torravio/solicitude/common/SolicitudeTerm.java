package com.torravio.solicitude.common;

import com.torravio.common.helper.CalculationBase;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.helper.InstallmentHelper;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Producto de la solicitud de plazo fijo: si se envio el plazo, su vencimiento
 * (la apertura mas el plazo en dias) y la tasa efectiva anual de la tasa
 * capitalizada cada periodo de interes.
 */
public class SolicitudeTerm extends AbstractProductSolicitude {

    public SolicitudeTerm(Integer pInternalSequence) {
    }

    /**
     * Does nothing when the request has no TSOLICITUDPLAZO table or its first record has no PLAZO
     * value. Otherwise it writes FVENCIMIENTO and TASAEFECTIVA into that first record only.
     */
    @Override
    public void process(AbstractSolicitude pAbstractSolicitude) throws Exception {
        Detail request = pAbstractSolicitude.getRequest();
        Table terms = request.findTableByName("TSOLICITUDPLAZO");
        if (terms == null) {
            return;
        }
        Record term = terms.getRecords().get(0);
        Field plazo = term.findFieldByName("PLAZO");
        Integer days = plazo == null ? null : plazo.getIntegerValue();
        if (days == null) {
            return;
        }
        Date opening = pAbstractSolicitude.getTsolicitude().getFapertura();
        // The due date is the opening date plus the term in calendar days, e.g. opening 2026-01-15
        // with PLAZO 90 gives 2026-04-15.
        term.findFieldByNameCreate("FVENCIMIENTO").setValue(Date.valueOf(opening.toLocalDate().plusDays(days)));
        // sin frecuencia (vacia o 0), el interes se capitaliza al vencimiento
        Field frecuencia = term.findFieldByName("CFRECUENCIA_INTERES");
        Integer frequency = frecuencia == null ? null : frecuencia.getIntegerValue();
        Integer periodDays = frequency == null || frequency.equals(0) ? days
                : FinancialHelper.getInstance().getTfrecuencyid(frequency).getNumerodias();
        // Only the first rate record is read, and this table with its TASA must be present
        // whenever a term is sent.
        BigDecimal rate = request.findTableByName("TSOLICITUDCATEGORIASTASAS").getRecords().get(0)
                .findFieldByName("TASA").getBigDecimalValue();
        // The rate is passed the period length, the 360/360 base and the currency's number of
        // decimals.
        term.findFieldByNameCreate("TASAEFECTIVA").setValue(InstallmentHelper.getInstance().getEffectiveRate(rate,
                periodDays, CalculationBase.B360360, FinancialHelper.getInstance()
                        .getTcurrencyid(pAbstractSolicitude.getCurrency()).getNumerodecimales()));
    }
}
