/*
 * Assigns the account number a loan solicitude will use. When MANTIENE_CCUENTA is "1" and the
 * loan's operation status is in the command parameter, the number is the rescheduled credit's
 * account plus a rule-supplied suffix and counter. Otherwise CCUENTA receives null and
 * GENERANUMEROCUENTA is set to 1. executeNormal calls generateAccountNumber, which first runs
 * validateDirectAuthorization, and then updateAnulledAccount. If an annulled account already holds
 * the chosen number, updateAnulledAccount moves it to an archive number with native SQL. Every
 * lookup uses the company stored at the start of executeNormal.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.soli.Trescheduledsolicitude;
import com.torravio.hb.persistence.soli.TrescheduledsolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.loan.Tloansolicitude;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.rules.helper.RuleHelper;
import com.torravio.solicitude.common.SolicitudeStatusTypes;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;

/**
 * Este comando permite mantener el número de cuenta del crédito original (con el sufijo y la
 * secuencia configurados) cuando el estado de operación lo permite, mediante el checkbox de
 * "MANTENER NÚMERO DE CUENTA". Caso contrario se indica que se genere un nuevo número de cuenta.
 */
public class KeepAccountNumber extends MaintenanceCommand {

    private static final String SEPARATOR = "-";

    private static final String GENERANUMEROCUENTA = "GENERANUMEROCUENTA";

    private static final String MANTIENE_CCUENTA = "MANTIENE_CCUENTA";

    private static final String VALID_VALUE = "1";

    private static final String ANULLED_STATUS = "019";

    private static final String APPROVED_STATUS = "002";

    private static final String ANULLED_SEPARATOR = "A";

    /**
     * Run one statement at a time after splitting on ";". The three inserts copy the id rows of
     * oldCcuenta under newCcuenta, each skipped when newCcuenta already has such rows. The updates
     * then repoint the dependent tables, the account itself and the solicitude to newCcuenta.
     */
    private static final String UPDATE_ANULLED_ACCOUNT = "insert into tcuentaid ( select :newCcuenta, cpersona_compania, ctipocuenta "
            + "from tcuentaid where ccuenta=:oldCcuenta and not exists (select * from tcuentaid where ccuenta=:newCcuenta) "
            + "); insert into tsubcuentasid ( select :newCcuenta, cpersona_compania, subcuenta from tsubcuentasid where ccuenta=:oldCcuenta"
            + " and not exists (select * from tsubcuentasid where ccuenta=:newCcuenta) ); insert into tcuentaspersonaid ( select cpersona,"
            + " cpersona_compania, :newCcuenta from tcuentaspersonaid where ccuenta=:oldCcuenta and not exists (select * from tcuentaspersonaid "
            + "where ccuenta=:newCcuenta) ); update tcuentacuotascategorias set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentacuotas set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; update tcuentadocumentos set ccuenta = :newCcuenta "
            + "where ccuenta=:oldCcuenta; update tcuentaverificacion set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentaparapagos set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentasegmentocredito set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentasrenovacion set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentaspersona set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentaobservaciones set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentacategoriastasasrenova set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentacalificaciondetalle set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentacalificacion set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentacategoriastasamora set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentacategoriastasas set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentagarantiasoperacion set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentatasaefectiva set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentaliquidacion set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuentacolocaciones set ccuenta = :newCcuenta where ccuenta=:oldCcuenta; "
            + "update tcuenta set ccuenta=:newCcuenta, cuentaanterior=:newCcuenta, cuentainterbancaria=:newCcuenta "
            + "where ccuenta=:oldCcuenta; update tsolicitud set ccuenta = :newCcuenta where ccuenta=:oldCcuenta ";

    /**
     * Run after UPDATE_ANULLED_ACCOUNT, removing the id and comment rows still keyed by the old
     * number once their copies exist.
     */
    private static final String DELETE_ANULLED_ACCOUNT = "delete from tcuentaspersonaid where ccuenta=:oldCcuenta;"
            + "delete from tcuentacomentarios where ccuenta=:oldCcuenta;"
            + "delete from tsubcuentasid where ccuenta=:oldCcuenta;"
            + "delete from tcuentaid where ccuenta=:oldCcuenta ";

    /**
     * Company of the current Detail, set first in executeNormal and read by every lookup, so the
     * private helpers depend on executeNormal having run.
     */
    private Integer company;

    @Override
    public Detail executeNormal(Detail detail) throws Exception {
        this.company = detail.getCompany();
        Long csolicitud = detail.findFieldByNameCreate("CSOLICITUD")
                .getLongValue();

        String keepAccountNumber = detail.findFieldByNameCreate(MANTIENE_CCUENTA).getStringValue();

        Table solicitudeFormTable = detail.findTableByName("TSOLICITUD");

        for (Record recordSolicitud : solicitudeFormTable.getRecords()) {
            // Recomputed for each TSOLICITUD record. A null result (flag not "1" or status not
            // allowed) is still written into CCUENTA.
            String accountNumber = this.generateAccountNumber(csolicitud, keepAccountNumber);
            // Must run before CCUENTA is written. If an annulled account already uses the number,
            // it is renamed so the number becomes free; a non-annulled one raises COL121.
            this.updateAnulledAccount(accountNumber);
            recordSolicitud.findFieldByName("CCUENTA").setValue(accountNumber);
            Field fldGeneraNumeroCuenta = detail.findFieldByNameCreate(GENERANUMEROCUENTA);
            // 0 only when a number is kept, e.g. flag "1" with a derived "100200R-1". Flag "1"
            // with a status that disallows keeping yields null and therefore 1.
            fldGeneraNumeroCuenta.setValue(VALID_VALUE.equals(keepAccountNumber)
                    && accountNumber != null ? 0 : 1);
        }
        return detail;
    }

    @Override
    public Detail executeReverse(Detail detail) throws Exception {
        // Reversal leaves the detail unchanged and does not undo any renaming done by
        // updateAnulledAccount.
        return detail;
    }

    /**
     * Returns the number to reuse, or null when keeping is not requested or not allowed. With
     * original account "100200", SUFIJO "R" and INICIO "1", the first candidate is "100200R-1";
     * with a blank INICIO it is "100200R".
     */
    private String generateAccountNumber(Long csolicitud, String keepAccountNumber)
            throws Exception {
        Tloansolicitude tls = SolicitudeHelper.getInstance().getLoanSolicitude(this.company,
                csolicitud, Constant.BD_ONE_INTEGER);

        // Runs before the keep check, so an applied solicitude fails with COL119 or COL120 even
        // when no number would be derived.
        this.validateDirectAuthorization(keepAccountNumber, tls);

        if (VALID_VALUE.equals(keepAccountNumber) && this.canKeepAccount(tls)) {
            TrescheduledsolicitudeKey trsKey = new TrescheduledsolicitudeKey(csolicitud,
                    Constant.BD_ONE_INTEGER, this.company, Constant.BD_ONE_INTEGER,
                    ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
            Trescheduledsolicitude trs = (Trescheduledsolicitude) Helper.getBean(
                    Trescheduledsolicitude.class, trsKey);
            
            // SUFIJO, INICIO and MAXIMO come from a rule keyed on the operation status and are
            // read as strings.
            Map<String, Object> parametersForSequence = getParametersForSequence(tls.getCestadooperacion());
            String suffix = (String) parametersForSequence.get("SUFIJO");
            String initialCounter = (String) parametersForSequence.get("INICIO");
            String maxCounter = (String) parametersForSequence.get("MAXIMO");
            
            String newCcuenta = trs.getCcuenta().concat(suffix);
            if (StringUtils.isNotBlank(initialCounter)) {                
                newCcuenta = newCcuenta.concat(SEPARATOR).concat(initialCounter);
            }
            String newCcuentaAux = "";
            
            Taccount ta = this.getTaccount(newCcuenta);
            // An existing approved account stops the flow with COL118. An annulled one is returned
            // as is, so updateAnulledAccount can archive it and the number is reused. Any other
            // status falls through to the search loop.
            if (ta != null) {
                if (APPROVED_STATUS.equals(ta.getCestatuscuenta())) {
                    throw new TorravioException("COL118",
                            "PRIMERO SE DEBE ANULAR CRÉDITOS ANTERIORES QUE NO FINALIZARON EL PROCESO PARA CONTINUAR");
                } else if(ANULLED_STATUS.equals(ta.getCestatuscuenta())) {
                    return newCcuenta;
                }
                
            }

            // Runs only while the last candidate exists, starting after INICIO (or at 1). E.g.
            // INICIO "1", MAXIMO "3": "100200R-1" taken, tries "100200R-2", then "100200R-3", and
            // fails with COL118 at 4. MAXIMO must parse as an integer once the loop is entered.
            // Candidates found here are not checked for approved or annulled status.
            for (int i = StringUtils.isNotBlank(initialCounter) ? Integer.parseInt(initialCounter) + 1 : 1; ta != null; i++) {
                if (i > Integer.parseInt(maxCounter)) {
                    throw new TorravioException("COL118", "LÍMITE DE RENOVACIONES ALCANZADO");
                }
                newCcuentaAux = trs.getCcuenta().concat(suffix).concat(SEPARATOR).concat(String.valueOf(i));
                ta = this.getTaccount(newCcuentaAux);
            }

            // An empty aux means the loop never ran, so the first candidate was free.
            newCcuenta = "".equals(newCcuentaAux) ? newCcuenta : newCcuentaAux;
            return newCcuenta;
        }
        return null;
    }

    /**
     * Only applied solicitudes are restricted. They need an operation status that allows keeping
     * (else COL119) and the flag set to "1" (else COL120).
     */
    private void validateDirectAuthorization(String keepAccountNumber, Tloansolicitude tls)
            throws Exception {
        Tsolicitude ts = SolicitudeHelper.getInstance().getSolicitude(this.company,
                tls.getPk().getCsolicitud(), tls.getPk().getSecuencia());

        if (!this.canKeepAccount(tls)
                && ts.getCestatussolicitud().equals(SolicitudeStatusTypes.APPLIED.getStatus())) {
            throw new TorravioException("COL119", "PARA AUTORIZAR DIRECTAMENTE\u00a0EL CRÉDITO NO "
                    + "PUEDE SER ORIGINAL");
        } else if ((ts.getCestatussolicitud().equals(SolicitudeStatusTypes.APPLIED.getStatus())
                && !VALID_VALUE.equals(keepAccountNumber))) {
            throw new TorravioException("COL120", "PARA AUTORIZAR DIRECTAMENTE EL CRÉDITO DEBE "
                    + "MANTENER EL NÚMERO DE CUENTA");
        }
    }

    /**
     * The command parameter is a comma-separated list of operation statuses, compared exactly
     * without trimming. A blank parameter allows none.
     */
    private boolean canKeepAccount(Tloansolicitude tls) {
        List<String> lstCanKeepAccountNumber = StringUtils.isBlank(this.getParameter()) ? new ArrayList<String>()
                : Arrays.asList(this.getParameter().split(","));
        return lstCanKeepAccountNumber.contains(tls.getCestadooperacion());
    }

    /**
     * Null input (number not kept) does nothing, and neither does a number with no existing
     * account.
     */
    private void updateAnulledAccount(String oldCcuenta) {
        if (oldCcuenta != null) {
            Taccount ta = this.getTaccount(oldCcuenta);

            if (ta != null) {
                if (!ANULLED_STATUS.equals(ta.getCestatuscuenta())) {
                    throw new TorravioException("COL121", "YA EXISTE UN CRÉDITO CON NÚMERO {0}, PRIMERO "
                            + "ANULE ESTE CRÉDITO PARA VOLVER A AUTORIZAR", new Object[] { oldCcuenta });
                }

                // The archive number is the part before the first "-" plus "A": "100200R-1"
                // becomes "100200RA". If that is taken, "100200RA1", "100200RA2" and so on are
                // tried until one is free.
                String newCcuenta = oldCcuenta.split(SEPARATOR)[0].concat(ANULLED_SEPARATOR);
                String newCcuentaAux = "";

                Taccount taAnulled = this.getTaccount(newCcuenta);

                for (int i = 1; taAnulled != null; i++) {
                    newCcuentaAux = newCcuenta.concat(String.valueOf(i));
                    taAnulled = this.getTaccount(newCcuentaAux);
                }
                newCcuenta = "".equals(newCcuentaAux) ? newCcuenta : newCcuentaAux;

                // Both parameters are bound on each statement. These run before the deletes
                // because the inserts read the old id rows.
                for (String sentence : UPDATE_ANULLED_ACCOUNT.split(";")) {
                    SQLQuery sql = Helper.getSession().createSQLQuery(sentence);
                    sql.setString("oldCcuenta", oldCcuenta);
                    sql.setString("newCcuenta", newCcuenta);

                    sql.executeUpdate();
                }

                for (String sentence : DELETE_ANULLED_ACCOUNT.split(";")) {
                    SQLQuery sql = Helper.getSession().createSQLQuery(sentence);
                    sql.setString("oldCcuenta", oldCcuenta);

                    sql.executeUpdate();
                }
            }
        }
    }

    /**
     * Looks up the account at the default expiry timestamp for the stored company; callers treat
     * null as no such account.
     */
    private Taccount getTaccount(String ccuenta) {
        TaccountKey taKey = new TaccountKey(ccuenta, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
                this.company);
        return (Taccount) Helper.getBean(Taccount.class, taKey);
    }

    /**
     * Evaluates the rule with DRL_ESTADO_OPERACION as its only condition.
     */
    private Map<String, Object> getParametersForSequence(String estadoOperacion) throws Exception {
        Map<String, Object> conditions = new HashMap<String, Object>();
        conditions.put("DRL_ESTADO_OPERACION", estadoOperacion);
        return RuleHelper.getInstance().executeRule(143, conditions, false);
    }

}
