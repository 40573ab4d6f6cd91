/*
 * Checks that a new term solicitude has its funding source and payout instructions entered, and
 * throws a TorravioException with code SOL015, SOL016 or SOL018 when one is missing. executeNormal
 * loads the term solicitude at sequence 1 with the current expiry timestamp. verifyRenovation then
 * stores any current renovation row in the trenovationsolicitude field, and that field decides
 * which funding checks run. With a renovation, the payment origin is checked only when an increase
 * amount is set, and a disbursement account only when a decrease amount is set; without a
 * renovation, the payment origin is always checked. Payout categories are checked last in every
 * case, and executeReverse does nothing.
 */
package com.torravio.solicitude.validate;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Frecuency;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.acco.Taccountfordisbursement;
import com.torravio.hb.persistence.soli.Trenovationsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudefordisbursement;
import com.torravio.hb.persistence.soli.Tsolicitudeforpayment;
import com.torravio.hb.persistence.soli.term.Ttermsolicitude;
import com.torravio.hb.persistence.soli.term.TtermsolicitudeKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.List;

public class ValidateDataForNewSolicitudes extends MaintenanceCommand {

    private static final long serialVersionUID = 1L;

    /**
     * Parameter name used by all four queries; each one binds it to
     * ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, so only rows whose fhasta equals that value are
     * matched.
     */
    private static final String FHASTA = "fhasta";
    private static final String COMPANY = "company";
    
    /**
     * Filled by verifyRenovation on every executeNormal call and read afterwards by executeNormal
     * and validateDecreaseRenovation; it is null when the solicitude has no matching renovation
     * row.
     */
    private Trenovationsolicitude trenovationsolicitude;

    /**
     * Matches disbursement-account rows by account and company, and counts only those whose
     * eventocancelacion is 'D'.
     */
    private static final String HQL_QUERY_DISBURSEMENT_ACCOUNT = "from com.torravio.hb.persistence.acco.Taccountfordisbursement t where t.pk.ccuenta = :account and t.pk."
            + "cpersona_compania"
            + " = :company and t.pk."
            + FHASTA
            + " = :fhasta and t.eventocancelacion = 'D'";

    private static final String HQL_QUERY_RENOVATION = "from com.torravio.hb.persistence.soli.Trenovationsolicitude t where t.pk.csolicitud = :solicitude and t.pk."
            + "cpersona_compania"
            + " = :company and t.pk."
            + FHASTA
            + " = :fhasta";
    
    private static final String HQL_QUERY_PAYMENT = "from com.torravio.hb.persistence.soli.Tsolicitudeforpayment t where t.pk.csolicitud = :solicitude and t.pk."
            + "cpersona_compania"
            + " = :company and t.pk."
            + FHASTA
            + " = :fhasta";

    private static final String HQL_QUERY_DISBURSEMENT = "from com.torravio.hb.persistence.soli.Tsolicitudefordisbursement t where t.pk.csolicitud = :solicitude and t.pk."
            + "cpersona_compania"
            + " = :company and t.pk."
            + FHASTA
            + " = :fhasta";

    @Override
    public Detail executeNormal(Detail pDetail) throws Exception {
        // The solicitude number comes from field CSOLICITUD; the key adds sequence 1, the caller's
        // company and the default expiry timestamp.
        Long solicitude = pDetail.findFieldByNameCreate("CSOLICITUD").getLongValue();
        TtermsolicitudeKey key = new TtermsolicitudeKey(solicitude, 1, pDetail.getCompany(), ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        Ttermsolicitude ttermsolicitude = (Ttermsolicitude) Helper.getBean(Ttermsolicitude.class, key);
        // Must run before the checks below because it refreshes the trenovationsolicitude field
        // they branch on, which replaces whatever an earlier call left there.
        verifyRenovation(ttermsolicitude,pDetail.getCompany());
        // Example: a renovation with montoincremento set and montodisminucion null checks only the
        // payment origin; with both set, both checks run; with neither set, neither runs.
        if (trenovationsolicitude != null){
            if(trenovationsolicitude.getMontoincremento() != null){
                validatePayment(ttermsolicitude, pDetail.getCompany());
            }
            if(trenovationsolicitude.getMontodisminucion() != null){
                validateDecreaseRenovation(pDetail.getCompany(),solicitude);
            }
        }else{
            validatePayment(ttermsolicitude, pDetail.getCompany());
            
        }
        
        // Runs whether or not a renovation row was found.
        validateDisbursement(ttermsolicitude, pDetail.getCompany());
        return pDetail;
    }
    
    private void validateDecreaseRenovation(Integer company,Long solicitude) throws Exception{
        // The account comes from the renovation's key, so this method relies on verifyRenovation
        // having found a row.
        String account = trenovationsolicitude.getPk().getCcuenta_renovar();
        UtilHB utilHB = new UtilHB(HQL_QUERY_DISBURSEMENT_ACCOUNT);
        utilHB.setString("account", account);
        utilHB.setInteger(COMPANY, company);
        utilHB.setTimestamp(FHASTA, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        List<Taccountfordisbursement> taccountfordisbursement = utilHB.getList(false);
        if (taccountfordisbursement.isEmpty())
            throw new TorravioException("SOL018","NO SE HA INGRESADO LA FORMA DEL DECREMENTO PARA LA SOLICITUD {0}", new Object[]{solicitude.toString()});
        
    }

    private void verifyRenovation(Ttermsolicitude ttermsolicitude,Integer company) throws Exception {
        UtilHB utilHB = new UtilHB(HQL_QUERY_RENOVATION);
        utilHB.setLong("solicitude", ttermsolicitude.getPk().getCsolicitud());
        utilHB.setInteger(COMPANY, company);
        utilHB.setTimestamp(FHASTA, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        // The result of getObject is stored even when it is null, which clears any value from an
        // earlier call.
        this.trenovationsolicitude = (Trenovationsolicitude)utilHB.getObject();
    }
    
    private void validatePayment(Ttermsolicitude ttermsolicitude,Integer company) throws Exception {
        UtilHB utilHB = new UtilHB(HQL_QUERY_PAYMENT);
        utilHB.setLong("solicitude", ttermsolicitude.getPk().getCsolicitud());
        utilHB.setInteger(COMPANY, company);
        utilHB.setTimestamp(FHASTA, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        List<Tsolicitudeforpayment> list = utilHB.getList(false);
        if (list.isEmpty())
            throw new TorravioException("SOL015", "NO SE HA INGRESADO EL ORIGEN DE FONDOS PARA LA SOLICITUD {0}", new Object[] {
                                       ttermsolicitude.getPk().getCsolicitud().toString() });
    }

    private void validateDisbursement(Ttermsolicitude ttermsolicitude,Integer company) throws Exception {
        UtilHB utilHB = new UtilHB(HQL_QUERY_DISBURSEMENT);
        utilHB.setLong("solicitude", ttermsolicitude.getPk().getCsolicitud());
        utilHB.setInteger(COMPANY, company);
        utilHB.setTimestamp(FHASTA, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        List<Tsolicitudefordisbursement> list = utilHB.getList(false);
        // A payout at maturity (category PLAEFE) is required unless renovacionautomatica is
        // exactly "1".
        if (ttermsolicitude.getRenovacionautomatica() == null ||
            !ttermsolicitude.getRenovacionautomatica().equals("1"))
            this.validateDataForDisbursement(list, "PLAEFE", ttermsolicitude.getPk().getCsolicitud());
        // An interest payout (category IDEPP) is required unless renovaintereses is "1" and the
        // interest frequency code matches Frecuency.EXPIRATION; for example, "1" with any other
        // frequency still requires IDEPP.
        if (ttermsolicitude.getRenovaintereses() == null ||
            !ttermsolicitude.getRenovaintereses().equals("1") ||
            ttermsolicitude.getCfrecuencia_interes()!=Frecuency.EXPIRATION.getCode())
            this.validateDataForDisbursement(list, "IDEPP", ttermsolicitude.getPk().getCsolicitud());
    }

    /**
     * Verifica que exista una forma de pago de la categoria indicada para la solicitud.
     */
    private void validateDataForDisbursement(List<Tsolicitudefordisbursement> list, String category, Long solicitude) {
        // An empty list fails with SOL016 before the category is searched, so the same code and
        // message cover both "no rows" and "no row of this category".
        if (list.isEmpty())
            throw new TorravioException("SOL016", "NO SE HA INGRESADO LA FORMA DE PAGO PARA LA SOLICITUD {0}",
                    new Object[] { solicitude.toString() });

        Boolean data = false;
        // The loop does not stop at the first match; the flag only records whether at least one
        // row has the requested category.
        for (Tsolicitudefordisbursement tsolicitudefordisbursement : list) {
            if (tsolicitudefordisbursement.getCategoria().equals(category))
                data = true;
        }
        if (data == false) {
            throw new TorravioException("SOL016", "NO SE HA INGRESADO LA FORMA DE PAGO PARA LA SOLICITUD {0}",
                    new Object[] { solicitude.toString() });
        }
    }

    /**
     * No reversal work is done; the detail is returned unchanged.
     */
    public Detail executeReverse(Detail pDetail) throws Exception {
        return pDetail;
    }
}
