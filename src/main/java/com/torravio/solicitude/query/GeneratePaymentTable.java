/*
 * Builds a paged table of loan installments for either a loan solicitude or a loan account,
 * placing generated grace-period rows ahead of the stored installments. execute reads CSOLICITUD
 * or CCUENTA from the request Detail and loads the grace count, interest frequency, currency,
 * dates and initial amount through getGracePeriod. It then looks up the product's insurance
 * percentage to price each grace row. For a solicitude every row is emitted, with stored rows from
 * getAmountPayoutTable; for an account only rows inside the requested page window are emitted,
 * stored rows come from getAmountPayoutTableC, totals from getTotalV, and grace rows take payment
 * dates from balance lookups. Instance fields carry state between steps, so getGracePeriod must
 * run before the other queries.
 */
package com.torravio.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Dates;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.hb.persistence.tariff.Tproducttariff;
import com.torravio.hb.persistence.tariff.TproducttariffKey;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Manual table payment for: loans of an account and solicitude.
 *
 */
public class GeneratePaymentTable extends QueryCommand {

    private static final Logger log = LoggerFactory.getLogger(GeneratePaymentTable.class);

    /**
     * Request being processed; set at the start of execute and read by every query method for the
     * company and the input fields.
     */
    private Detail detail;

    private String account;

    /**
     * Set from CSOLICITUD by getGracePeriod; when non-null it selects the solicitude path, the
     * TSOLICITUDCUOTASGRACIA table and the solicitude queries, even if CCUENTA is also present.
     */
    private Long numberSolicitude;

    /**
     * gracePeriod is the number of generated grace rows and the offset added to stored SUBCUENTA
     * values; cfrecuencia is the interest frequency code used to look up the days per period.
     */
    private Integer gracePeriod, cfrecuencia;

    private String moneda;

    private Date fsolicitud;

    /**
     * Initial loan amount; shown as the reduced capital on every grace row and multiplied by the
     * insurance rate to give each grace row's insurance.
     */
    private BigDecimal montoInicial;

    /**
     * Disbursement date, read only on the account path; when present it replaces fsolicitud as the
     * start for day-based due dates and for the first grace row's day count.
     */
    private Date fdesembolso;

    /**
     * Due date of the grace row being built; recomputed on each loop pass and reused for that
     * row's day count.
     */
    private Date fVencimiento;

    /**
     * Days per period from the Tfrecuencyid row; the day step for due dates when finiciopagos is
     * null, and the day count given to the first stored installment after a grace period.
     */
    private Integer numberProvision;

    private String GrupoProducto;

    private String Producto;

    private String subsistemaCuenta;

    /**
     * Insurance percentage from the product tariff, or zero when no tariff row exists.
     */
    private BigDecimal tasaSeguro;

    /**
     * Payments start date; when set, grace due dates are counted back in whole months from it
     * instead of forward in days.
     */
    private Date finiciopagos;

    /**
     * Output table, cleared and refilled on each call and attached to the Detail before returning,
     * except when no loan row is found.
     */
    private Table tableSend;

    /**
     * Selects, in this order: grace count (0 when null), interest frequency, currency, request
     * date, initial amount, calculation base and payments start; execute reads the result by these
     * positions.
     */
    private static final String HQL_SOLICITUDEGRACEPERIOD = " select coalesce(periodosgraciatotal,0) , cfrecuencia_interes, cmoneda, fsolicitud, montoinicial, cbasecalculo, finiciopagos from com.torravio.hb.persistence.soli.loan.Tloansolicitude tc " +
            " where tc.pk.csolicitud= :vsolicitud " +
            " and tc.pk.secuencia= :vsecuencia " +
            " and tc.pk.fhasta= :vfhasta " +
            " and tc.pk.cpersona_compania = :vcompania ";

    /**
     * Same columns as the solicitude query plus fdesembolso at position 7, which only the account
     * path reads.
     */
    private static final String HQL_ACCOUNTGRACEPERIOD = " select coalesce(periodosgraciatotal,0) , cfrecuencia_interes, cmoneda, fsolicitud, montoinicial, cbasecalculo, finiciopagos, fdesembolso " +
            " from com.torravio.hb.persistence.acco.loan.Tloanaccount tc " +
            " where tc.pk.ccuenta= :vcuenta " +
            " and tc.pk.fhasta= :vfhasta " +
            " and tc.pk.cpersona_compania = :vcompania ";

    /**
     * All stored installments of one solicitude and sequence; the query sets no ordering, so the
     * sequence travels in each row's subcuenta.
     */
    private static final String HQL_SOLICITUDETABLE = " from com.torravio.hb.persistence.soli.Tquotasolicitude tc " +
            " where tc.pk.csolicitud= :vsolicitud and tc.pk.cpersona_compania = :vcompania  " +
            "and tc.pk.secuencia= :vsecuencia ";

    /**
     * Current installments of the account ordered by subcuenta, so the page window and early
     * return in execute follow installment order.
     */
    private static final String HQL_ACCOUNTTABLE = " from  com.torravio.hb.persistence.acco.loan.Tquotasaccount  tc " +
            " where tc.pk.ccuenta= :vcuenta " +
            " and tc.pk.fhasta= :vfhasta " +
            " and tc.pk.cpersona_compania = :vcompania  order by subcuenta";

    /**
     * Returns the accounting start date and balance of one balance row; getFechaPago and
     * getFechaAbono bind different categories to this text.
     */
    private static final String HQL_GETFPAGO = " select fcontabledesde, saldomonedacuenta from Tbalance tc " +
            " where tc.pk.ccuenta= :vcuenta " +
            " and tc.pk.fhasta= :vfhasta " +
            " and tc.pk.cpersona_compania = :vcompania " +
            " and tc.pk.subcuenta = :subcuenta " +
            " and tc.pk.ssubcuenta = :ssubcuenta " +
            " and tc.pk.categoria = :categoria " +
            " and tc.pk.cgrupobalance = :cgrupobalance ";

    /**
     * Same text as HQL_GETFPAGO; getFechaAbono binds the CXCSEC category to it.
     */
    private static final String HQL_GETFABONO = " select fcontabledesde, saldomonedacuenta from Tbalance tc " +
            " where tc.pk.ccuenta= :vcuenta " +
            " and tc.pk.fhasta= :vfhasta " +
            " and tc.pk.cpersona_compania = :vcompania " +
            " and tc.pk.subcuenta = :subcuenta " +
            " and tc.pk.ssubcuenta = :ssubcuenta " +
            " and tc.pk.categoria = :categoria " +
            " and tc.pk.cgrupobalance = :cgrupobalance ";

    /**
     * One aggregate row over all current installments of the account: days, capital, interest,
     * commission, insurance and charges at positions 0 to 5, with null values counted as zero.
     */
    private static final String HQL_TOTALVALUES = "select sum(coalesce(numerodiasprovision,0)) as numerodiasprovision, sum(coalesce(capital,0)) as capital, sum(coalesce(interes,0)) as interes  " +
            ", sum(coalesce(comision,0)) as comision, sum(coalesce(seguro,0)) as seguro ,  sum(coalesce(cargo,0)) as cargo  " +
            "from  com.torravio.hb.persistence.acco.loan.Tquotasaccount  tc " +
            " where tc.pk.ccuenta= :vcuenta " +
            " and tc.pk.fhasta= :vfhasta " +
            " and tc.pk.cpersona_compania = :vcompania";

    /**
     * Builds the payment table, including the grace periods.
     * @param detail
     * @return detail
     * @throws Exception
     */

    @Override
    public Detail execute(Detail detail) throws Exception {
        // Kept in a field because the query helpers read the company and input fields from it.
        this.detail = detail;

        // Both fields are created if absent, so the null checks below act on a Field even for
        // requests that carry neither number.
        Field fs = this.detail.findFieldByNameCreate("CSOLICITUD");

        Field fc = this.detail.findFieldByNameCreate("CCUENTA");

        // With neither a solicitude nor an account number nothing else is done and no table is
        // attached.
        if (fs.getValue() != null || fc.getValue() != null) {
            List lista = getGracePeriod();
            // No loan row matches the key: return without attaching any table.
            if (lista.isEmpty()) {
                return detail;
            }
            Object[] obj = (Object[]) lista.get(0);

            if ((Integer) obj[0] != null || (((Integer) obj[0]).intValue() != 0)) {
                Field campo = null;

                // Unpack the grace query columns by position; position 7 exists only in the
                // account query and is read later on that path.
                gracePeriod = (Integer) obj[0] == null ? 0 : ((Integer) obj[0]).intValue();
                cfrecuencia = (Integer) obj[1];
                moneda = (String) obj[2];
                fsolicitud = (Date) obj[3];
                montoInicial = (BigDecimal) obj[4];
                finiciopagos = (Date) obj[6];

                // Days per period come from the frequency catalog; if no row is found
                // numberProvision keeps its previous value.
                Tfrecuencyid tfrecuencyid = (Tfrecuencyid) Helper.getBean(
                        Tfrecuencyid.class, this.cfrecuencia);
                if (tfrecuencyid != null) {
                    this.numberProvision = tfrecuencyid.getNumerodias();
                }

                // Table name follows the same solicitude-or-account choice made in getGracePeriod.
                String tableName = numberSolicitude != null ? "TSOLICITUDCUOTASGRACIA"
                        : "TCUENTACUOTAS";

                this.tableSend = detail.findTableByName(tableName);

                // Page size and page number requested by the caller; only the account path uses
                // them to cut a window of rows.
                Integer records = tableSend.getRequestedRecords();
                Integer page = tableSend.getPageNumber();

                // Rows from any earlier fill are removed before new rows are added.
                this.tableSend.clearRecords();
                // Solicitude path: every grace and stored row is emitted, with no paging.
                if (this.numberSolicitude != null) {
                    // obtener el grupo, el producto y la parte del agente, por
                    // solicitud
                    TsolicitudeKey tsolicitudeKey = new TsolicitudeKey(
                            numberSolicitude,
                            this.detail.findFieldByName("SECUENCIA")
                                    .getIntegerValue(),
                            ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
                            detail.getCompany());
                    // Group, product and subsystem feed the tariff key below; if the solicitude
                    // row is missing the fields keep whatever they held before.
                    Tsolicitude tsolicitude = (Tsolicitude) Helper.getBean(Tsolicitude.class, tsolicitudeKey);
                    if (tsolicitude != null) {
                        this.GrupoProducto = tsolicitude.getCgrupoproducto();
                        this.Producto = tsolicitude.getCproducto();
                        this.subsistemaCuenta = tsolicitude.getCsubsistema();
                    }

                    // obtener el porcentaje del seguro, por solicitud
                    TproducttariffKey tproducttariffKey = new TproducttariffKey(
                            "06", "7015", detail.getVersion(), 2,
                            detail.getChannel(), detail.getCompany(),
                            this.GrupoProducto, this.Producto, 1,
                            this.subsistemaCuenta,
                            ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, "001");
                    // Tariff row identified by fixed codes plus the request's version, channel and
                    // company and the product found above.
                    Tproducttariff tproducttariff = (Tproducttariff) Helper
                            .getBean(Tproducttariff.class, tproducttariffKey);
                    if (tproducttariff != null) {
                        this.tasaSeguro = tproducttariff.getPorcentaje();
                    } else {
                        this.tasaSeguro = BigDecimal.ZERO;
                    }
                    // Insurance charged on each grace row is rate times initial amount, e.g. 0.002
                    // × 10000 = 20.
                    BigDecimal secureAmmountInGrace = tasaSeguro.multiply(montoInicial);

                    // Si se cumple la siguiente condicion quiere decir que
                    // existen periodos de gracia
                    if (gracePeriod.intValue() != 0) {
                        // Grace rows are numbered 1 to gracePeriod, so stored installments start
                        // at gracePeriod + 1.
                        for (int i = 1; i <= gracePeriod.intValue(); i++) {

                            // Without finiciopagos the due date steps forward numberProvision days
                            // per row (30-day period, i = 2 gives 60 days after fsolicitud); with
                            // it, rows sit before the payments start, e.g. gracePeriod 3 gives
                            // offsets of -3, -2 and -1 months, so the last grace row falls one
                            // month before finiciopagos.
                            fVencimiento = this.finiciopagos == null ?
                                    sumarDiasAFecha(fsolicitud, numberProvision.intValue() * i) :
                                    addMonth(finiciopagos, i - gracePeriod.intValue() - 1);
                            Record recordFormulario = new Record();
                            campo = new Field("SUBCUENTA", Integer.valueOf(i));
                            recordFormulario.addField(campo);

                            campo = new Field("CAPITALREDUCIDO",
                                    this.montoInicial); // montoInicial
                            recordFormulario.addField(campo);

                            campo = new Field("CAPITAL", BigDecimal.ZERO);
                            recordFormulario.addField(campo);

                            campo = new Field("INTERES", BigDecimal.ZERO);
                            recordFormulario.addField(campo);

                            campo = new Field("COMISION", BigDecimal.ZERO);
                            recordFormulario.addField(campo);

                            // Day count of the row: the first row spans from fsolicitud to its due
                            // date, later rows span the month ending at their due date, and
                            // without finiciopagos every row uses numberProvision.
                            int days=0;
                            if (this.finiciopagos != null && i==1) {
                                // Dates works on java.sql.Date values under
                                // CalculationBase.B365365, so both ends are converted first.
                                java.sql.Date sqlDateTo=new java.sql.Date(fsolicitud.getTime());
                                java.sql.Date sqlDateFrom=new java.sql.Date(fVencimiento.getTime());

                                Dates datesTo = new Dates(sqlDateTo, CalculationBase.B365365);
                                Dates datesFrom = new Dates(sqlDateFrom, CalculationBase.B365365);
                                days = datesFrom.substract(datesTo);
                            }else if(this.finiciopagos != null && i!=1 ){
                                // Later rows measure from one month before the due date to the due
                                // date, so the count is the length of that calendar month.
                                java.sql.Date sqlDateTo=new java.sql.Date(fVencimiento.getTime());
                                java.sql.Date sqlDateFrom=new java.sql.Date(addMonth(fVencimiento,-1).getTime());

                                Dates datesTo = new Dates(sqlDateTo, CalculationBase.B365365);
                                Dates datesFrom = new Dates(sqlDateFrom, CalculationBase.B365365);
                                days = datesTo.substract(datesFrom);
                            }else {
                                days = this.numberProvision;
                            }
                            campo = new Field("NUMERODIASPROVISION",  Integer.valueOf(days));
                            recordFormulario.addField(campo);

                            campo = new Field("SEGURO", secureAmmountInGrace);
                            recordFormulario.addField(campo);

                            campo = new Field("CARGO", BigDecimal.ZERO);
                            recordFormulario.addField(campo);

                            campo = new Field("CMONEDA", moneda); // moneda
                            recordFormulario.addField(campo);
                            // Grace due dates are sent as yyyy-MM-dd text, while stored
                            // installments send their date value as stored.
                            SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd");
                            campo = new Field("FVENCIMIENTO", DateFor.format(fVencimiento));
                            recordFormulario.addField(campo);

                            tableSend.addRecord(recordFormulario);
                        }
                    }

                    // Stored installments follow the grace rows.
                    List<Tquotasolicitude> listaT = getAmountPayoutTable();

                    for (Tquotasolicitude element : listaT) {
                        Record recordFormulario = new Record();

                        // Stored numbering is shifted by the grace count; with 2 grace rows,
                        // stored quota 1 becomes row 3.
                        campo = new Field("SUBCUENTA", Integer.valueOf(gracePeriod
                                .intValue()
                                + element.getPk().getSubcuenta().intValue()));
                        recordFormulario.addField(campo);

                        campo = new Field("CAPITALREDUCIDO",
                                element.getCapitalreducido());
                        recordFormulario.addField(campo);

                        campo = new Field("CAPITAL", element.getCapital());
                        recordFormulario.addField(campo);

                        campo = new Field("INTERES", element.getInteres());
                        recordFormulario.addField(campo);

                        campo = new Field("COMISION", element.getComision());
                        recordFormulario.addField(campo);

                        campo = new Field("SEGURO", element.getSeguro());
                        recordFormulario.addField(campo);

                        campo = new Field("CARGO", element.getCargo());
                        recordFormulario.addField(campo);

                        // The first stored installment after a grace period reports a full period
                        // of days instead of its stored count.
                        if (element.getPk().getSubcuenta().intValue() == 1 && gracePeriod.intValue() != 0) {
                            campo = new Field("NUMERODIASPROVISION",
                                    this.numberProvision);
                        } else {
                            campo = new Field("NUMERODIASPROVISION",
                                    element.getNumerodiasprovision());
                        }
                        recordFormulario.addField(campo);

                        campo = new Field("CMONEDA", element.getCmoneda());
                        recordFormulario.addField(campo);

                        campo = new Field("FVENCIMIENTO", element.getFvencimiento());
                        recordFormulario.addField(campo);

                        tableSend.addRecord(recordFormulario);
                    }

                } else {

                    // Account path: rows are emitted only inside the page window, and totals for
                    // the whole account are written to the Detail.
                    this.fdesembolso = (Date) obj[7];

                    TaccountKey taccountKey = new TaccountKey(this.account,
                            ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, this.detail.getCompany());
                    // Group, product and subsystem for the tariff key; if the account row is
                    // missing the fields keep whatever they held before.
                    Taccount taccount = (Taccount) Helper.getBean(Taccount.class, taccountKey);

                    if (taccount != null) {
                        this.GrupoProducto = taccount.getCgrupoproducto();
                        this.Producto = taccount.getCproducto();
                        this.subsistemaCuenta = taccount.getCsubsistema();
                    }
                    // obtener el porcentaje del seguro, por cuenta
                    TproducttariffKey tproducttariffKey = new TproducttariffKey(
                            "06", "7015", detail.getVersion(), 2,
                            detail.getChannel(), detail.getCompany(),
                            this.GrupoProducto, this.Producto, 1,
                            this.subsistemaCuenta,
                            ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, "001");
                    Tproducttariff tproducttariff = (Tproducttariff) Helper
                            .getBean(Tproducttariff.class, tproducttariffKey);
                    if (tproducttariff != null) {
                        this.tasaSeguro = tproducttariff.getPorcentaje();
                    } else {
                        this.tasaSeguro = BigDecimal.ZERO;
                    }

                    // getTotalV returns one aggregate row; the sums cover all installments, not
                    // only the current page.
                    List listaTotal = getTotalV();
                    Object[] objTotal = (Object[]) listaTotal.get(0);

                    // Same per-row grace insurance as on the solicitude path.
                    BigDecimal secureAmmountInGrace = tasaSeguro.multiply(montoInicial);

                    this.detail.findFieldByNameCreate("SUMNUMDIAS").setValue((Long) objTotal[0]);
                    this.detail.findFieldByNameCreate("SUMCAPITAL").setValue((BigDecimal) objTotal[1]);
                    this.detail.findFieldByNameCreate("SUMINTERES").setValue((BigDecimal) objTotal[2]);
                    this.detail.findFieldByNameCreate("SUMCOMISION").setValue((BigDecimal) objTotal[3]);
                    // Grace rows are not stored, so their insurance is added to the stored total:
                    // 20 per row over 3 grace rows adds 60.
                    this.detail.findFieldByNameCreate("SUMSEGURO").setValue(((BigDecimal) objTotal[4]).add(secureAmmountInGrace.multiply(new BigDecimal(gracePeriod.intValue()))));
                    this.detail.findFieldByNameCreate("SUMCARGOS").setValue((BigDecimal) objTotal[5]);

                    // Grand total is capital + interest + commission + insurance including the
                    // grace share + charges.
                    BigDecimal totalValue = ((BigDecimal) objTotal[1]).add((BigDecimal) objTotal[2]).add((BigDecimal) objTotal[3]).add(((BigDecimal) objTotal[4]).add(secureAmmountInGrace.multiply(new BigDecimal(gracePeriod.intValue())))).add((BigDecimal) objTotal[5]);

                    this.detail.findFieldByNameCreate("SUMTOTAL").setValue(totalValue);

                    if (gracePeriod.intValue() != 0) {
                        for (int i = 1; i <= gracePeriod.intValue(); i++) {
                            // Rows are numbered continuously across grace and stored installments;
                            // page p of size r holds rows (p-1)·r+1 to p·r, e.g. size 10, page 2
                            // keeps rows 11 to 20.
                            if (i - 1 >= (page.intValue() - 1) * records.intValue()
                                    && i <= page.intValue() * records.intValue()) {

                                // Same due-date rule as the solicitude path, but day stepping
                                // starts from fdesembolso when it is known.
                                fVencimiento = this.finiciopagos == null ?
                                        sumarDiasAFecha(this.fdesembolso == null ? this.fsolicitud : this.fdesembolso, this.numberProvision.intValue() * i) :
                                        addMonth(this.finiciopagos, i - this.gracePeriod.intValue() - 1);

                                Record recordFormulario = new Record();
                                campo = new Field("SUBCUENTA", Integer.valueOf(i));
                                recordFormulario.addField(campo);
                                campo = new Field("CAPITALREDUCIDO",
                                        this.montoInicial); // montoInicial
                                recordFormulario.addField(campo);
                                campo = new Field("CAPITAL", BigDecimal.ZERO);
                                recordFormulario.addField(campo);
                                campo = new Field("INTERES", BigDecimal.ZERO);
                                recordFormulario.addField(campo);
                                campo = new Field("COMISION", BigDecimal.ZERO);
                                recordFormulario.addField(campo);

                                // The first row counts days from disbursement (or request date) to
                                // its due date; later rows count the month before their due date.
                                if (this.finiciopagos != null && i == 1) {
                                    java.sql.Date sqlDateTo = new java.sql.Date((this.fdesembolso == null ? this.fsolicitud : this.fdesembolso).getTime());
                                    java.sql.Date sqlDateFrom = new java.sql.Date(fVencimiento.getTime());

                                    Dates datesTo = new Dates(sqlDateTo, CalculationBase.B365365);
                                    Dates datesFrom = new Dates(sqlDateFrom, CalculationBase.B365365);
                                    int days = datesFrom.substract(datesTo);
                                    campo = new Field("NUMERODIASPROVISION", Integer.valueOf(days));
                                    recordFormulario.addField(campo);
                                } else if (this.finiciopagos != null && i != 1) {
                                    java.sql.Date sqlDateTo = new java.sql.Date(fVencimiento.getTime());
                                    java.sql.Date sqlDateFrom = new java.sql.Date(addMonth(fVencimiento, -1).getTime());

                                    Dates datesTo = new Dates(sqlDateTo, CalculationBase.B365365);
                                    Dates datesFrom = new Dates(sqlDateFrom, CalculationBase.B365365);
                                    int days = datesTo.substract(datesFrom);
                                    campo = new Field("NUMERODIASPROVISION", Integer.valueOf(days));
                                    recordFormulario.addField(campo);
                                } else {
                                    campo = new Field("NUMERODIASPROVISION", this.numberProvision);
                                    recordFormulario.addField(campo);
                                }
                                campo = new Field("SEGURO", secureAmmountInGrace);
                                recordFormulario.addField(campo);
                                campo = new Field("CARGO", BigDecimal.ZERO);
                                recordFormulario.addField(campo);
                                campo = new Field("CMONEDA", moneda); // moneda
                                recordFormulario.addField(campo);
                                SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd");
                                campo = new Field("FVENCIMIENTO", DateFor.format(fVencimiento));
                                recordFormulario.addField(campo);

                                //FPAGO
                                List listaFpago = getFechaPago(0, i);

                                // Balance row of category SEGDES for grace row i; FPAGO shows its
                                // accounting date only when its balance equals the grace insurance
                                // by compareTo, which ignores scale, so 20.00 matches 20.
                                if (!listaFpago.isEmpty()) {
                                    Object[] objFPago = (Object[]) listaFpago.get(0);
                                    if ((Date) objFPago[0] != null) {
                                        campo = new Field("FPAGO", (secureAmmountInGrace).compareTo((BigDecimal) objFPago[1]) == 0 ? (Date) objFPago[0] : null);
                                        recordFormulario.addField(campo);
                                    }
                                }

                                //FABONO
                                List listaFAbono = getFechaAbono(0, i);

                                // Balance row of category CXCSEC; FABONO shows its date only when
                                // the balance differs from the grace insurance, the reverse of the
                                // FPAGO rule.
                                if (!listaFAbono.isEmpty()) {
                                    Object[] objFAbono = (Object[]) listaFAbono.get(0);
                                    if ((Date) objFAbono[0] != null) {
                                        campo = new Field("FABONO", secureAmmountInGrace.compareTo((BigDecimal) objFAbono[1]) == 0 ? null : (Date) objFAbono[0]);
                                        recordFormulario.addField(campo);
                                    }
                                }

                                tableSend.addRecord(recordFormulario);

                                // The page's last row ends the call with hasMorePages set to 1 and
                                // the table attached; stored installments are then not read at
                                // all.
                                if (i == (records.intValue() * page.intValue())) {
                                    this.tableSend.setHasMorePages("1");
                                    this.tableSend.setSpecial(true);
                                    this.detail.addTable(this.tableSend);
                                    return detail;
                                }
                            }

                        }
                    }
                    // All current installments are fetched; the window test below picks the ones
                    // for this page.
                    List<Tquotasaccount> listaT = getAmountPayoutTableC(records, page);
                    for (Tquotasaccount element : listaT) {

                        // Overall row number: the stored subcuenta shifted by the grace count.
                        Integer numberC = gracePeriod.intValue() == 0 ? element.getPk().getSubcuenta().intValue() :
                                gracePeriod.intValue() + element.getPk().getSubcuenta().intValue();

                        // Keep only rows inside the page window; e.g. grace 3, size 10, page 1
                        // keeps stored quotas 1 to 7 as rows 4 to 10.
                        if (numberC.intValue() > (page.intValue() - 1) * records.intValue() && (gracePeriod.intValue() + element.getPk().getSubcuenta().intValue()) <= (page.intValue() * records.intValue())) {
                            Record recordFormulario = new Record();

                            campo = new Field("SUBCUENTA", Integer.valueOf(gracePeriod.intValue() + element.getPk().getSubcuenta().intValue()));
                            recordFormulario.addField(campo);
                            campo = new Field("CAPITALREDUCIDO", element.getCapitalreducido());
                            recordFormulario.addField(campo);
                            campo = new Field("CAPITAL", element.getCapital());
                            recordFormulario.addField(campo);
                            campo = new Field("INTERES", element.getInteres());
                            recordFormulario.addField(campo);
                            campo = new Field("COMISION", element.getComision());
                            recordFormulario.addField(campo);
                            recordFormulario.addField(campo);
                            campo = new Field("CARGO", element.getCargo());
                            recordFormulario.addField(campo);

                            // The first stored installment after a grace period takes the grace
                            // insurance and a full period of days instead of its stored values.
                            if (element.getPk().getSubcuenta().intValue() == 1 && gracePeriod.intValue() != 0) {
                                campo = new Field("NUMERODIASPROVISION", this.numberProvision);
                                recordFormulario.addField(campo);
                                campo = new Field("SEGURO", secureAmmountInGrace);
                                recordFormulario.addField(campo);
                            } else {
                                campo = new Field("NUMERODIASPROVISION", element.getNumerodiasprovision());
                                recordFormulario.addField(campo);
                                campo = new Field("SEGURO", element.getSeguro());
                                recordFormulario.addField(campo);
                            }
                            campo = new Field("CMONEDA", element.getCmoneda());
                            recordFormulario.addField(campo);
                            campo = new Field("FVENCIMIENTO", element.getFvencimiento());
                            recordFormulario.addField(campo);

                            // Payment and credit dates come straight from the stored installment,
                            // unlike grace rows, which look them up in balances.
                            campo = new Field("FPAGO", element.getFpago());
                            recordFormulario.addField(campo);

                            campo = new Field("FABONO", element.getFabono());
                            recordFormulario.addField(campo);

                            Integer perido = gracePeriod.intValue() + element.getPk().getSubcuenta().intValue();

                            tableSend.addRecord(recordFormulario);

                            // Reaching the page's last row ends the call with hasMorePages set to
                            // 1.
                            if ((records.intValue() * page.intValue()) == perido.intValue()) {
                                this.tableSend.setHasMorePages("1");
                                this.tableSend.setSpecial(true);
                                this.detail.addTable(this.tableSend);
                                return detail;
                            }
                        }
                    }
                }
                // Reached after the solicitude path, or when the account rows ran out before
                // filling the page window: no further pages.
                this.tableSend.setHasMorePages("0");
                this.tableSend.setSpecial(true);
                this.detail.addTable(this.tableSend);
            }
        }

        return detail;
    }

    /**
     * Get Grace Period
     * @return List of gracePeriod and cfrecuencia
     * @throws Exception
     */
    @SuppressWarnings("rawtypes")
    public List getGracePeriod() throws Exception {
        // Fills numberSolicitude, account and the sequence (1 when SECUENCIA is absent) from the
        // request, then runs the solicitude or account grace query as a read-only list.
        // numberSolicitude is checked first, so a request carrying both numbers is treated as a
        // solicitude. Callers get raw Object[] rows in the column order of the chosen query.
        Field campo = detail.findFieldByName("CSOLICITUD");
        int secuencia = 1;
        if (campo != null && campo.getValue() != null) {
            this.numberSolicitude = campo.getLongValue();
            campo = detail.findFieldByName("SECUENCIA");
            if (campo != null && campo.getValue() != null) {
                secuencia = campo.getIntegerValue();
            }
        }

        campo = detail.findFieldByName("CCUENTA");
        if (campo != null && campo.getValue() != null) {
            this.account = campo.getStringValue();
        }

        UtilHB utilHBGP = new UtilHB();

        String HqlGracePeriod = this.numberSolicitude != null ? HQL_SOLICITUDEGRACEPERIOD
                : HQL_ACCOUNTGRACEPERIOD;

        utilHBGP.setSentence(HqlGracePeriod);
        utilHBGP.setInteger("vcompania", detail.getCompany());
        utilHBGP.setTimestamp("vfhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        if (this.numberSolicitude != null) {
            utilHBGP.setLong("vsolicitud", this.numberSolicitude);
            utilHBGP.setInteger("vsecuencia", secuencia);
        } else if (this.account != null) {
            utilHBGP.setString("vcuenta", this.account);
        }
        utilHBGP.setReadonly(true);

        return utilHBGP.getList(false);
    }

    /**
     * Get Amount Pay out Table
     * @return List of Capital, Interes and the Period of grace
     * @throws Exception
     */

    @SuppressWarnings("unchecked")
    public List<Tquotasolicitude> getAmountPayoutTable() throws Exception {

        // Reads the solicitude number and sequence again with the same defaults as getGracePeriod
        // and returns every stored installment of that solicitude as entities; unlike the account
        // query, it binds no validity date.
        Field campo = detail.findFieldByName("CSOLICITUD");

        int secuencia = 1;

        if (campo != null && campo.getValue() != null) {
            this.numberSolicitude = campo.getLongValue();

            campo = detail.findFieldByName("SECUENCIA");

            if (campo != null && campo.getValue() != null) {
                secuencia = campo.getIntegerValue();
            }
        }

        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_SOLICITUDETABLE);
        utilHB.setInteger("vcompania", detail.getCompany());
        utilHB.setLong("vsolicitud", this.numberSolicitude);
        utilHB.setInteger("vsecuencia", secuencia);
        utilHB.setReadonly(true);
        return (List<Tquotasolicitude>) utilHB.getList(false);
    }

    /**
     * Get Amount Pay out Table of the account.
     * @return List of Capital, Interes and the Period of grace
     * @throws Exception
     */

    @SuppressWarnings("unchecked")
    public List<Tquotasaccount> getAmountPayoutTableC(Integer records,Integer page) throws Exception {

        // Reads the account number again and returns every current installment of the account
        // ordered by subcuenta; execute applies paging on the shifted row numbers, not the query.
        Field campo = detail.findFieldByName("CCUENTA");
        if (campo != null && campo.getValue() != null)
            this.account = campo.getStringValue();

        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_ACCOUNTTABLE);
        utilHB.setInteger("vcompania", detail.getCompany());
        utilHB.setString("vcuenta", this.account);
        utilHB.setTimestamp("vfhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        utilHB.setReadonly(true);
        return (List<Tquotasaccount>) utilHB.getList(false);
    }

    /**
     * Sum Days to a Date.
     * @return Date
     */
    public static Date sumarDiasAFecha(Date fecha, int dias) {
        // A zero shift returns the same Date instance; otherwise a default-zone Calendar adds the
        // days and rolls into later months and years, e.g. 60 days from mid-November lands in
        // mid-January of the next year. Negative values move back.
        if (dias == 0) {
            return fecha;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);

        calendar.add(Calendar.DAY_OF_YEAR, dias);

        return calendar.getTime();
    }

    /**
     * Looks up the SEGDES balance row of group 2 for the account at subcuenta and ssubcuenta;
     * execute passes 0 and the grace row number and compares the returned balance with the grace
     * insurance.
     */
    private List getFechaPago(Integer subcuenta, Integer ssubcuenta) throws Exception {

        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_GETFPAGO);
        utilHB.setInteger("vcompania", detail.getCompany());
        utilHB.setString("vcuenta", this.account);
        utilHB.setTimestamp("vfhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        utilHB.setInteger("subcuenta", subcuenta);
        utilHB.setInteger("ssubcuenta", ssubcuenta);

        utilHB.setString("categoria", "SEGDES");

        utilHB.setString("cgrupobalance", "2");

        return utilHB.getList(false);
    }

    /**
     * Same lookup for category CXCSEC; execute shows its date as FABONO only when the balance
     * differs from the grace insurance.
     */
    private List getFechaAbono(Integer subcuenta, Integer ssubcuenta) throws Exception {

        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_GETFABONO);
        utilHB.setInteger("vcompania", detail.getCompany());
        utilHB.setString("vcuenta", this.account);
        utilHB.setTimestamp("vfhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        utilHB.setInteger("subcuenta", subcuenta);
        utilHB.setInteger("ssubcuenta", ssubcuenta);

        utilHB.setString("categoria", "CXCSEC");

        utilHB.setString("cgrupobalance", "2");

        return utilHB.getList(false);
    }

    /**
     * Shifts by whole months with Calendar, which clamps the day to the target month's length: the
     * 31st moved back into a 30-day month becomes the 30th. Zero returns the same instance;
     * execute passes negative counts to place grace rows before the payments start.
     */
    public static Date addMonth(Date fecha, int month) {
        if (month == 0) {
            return fecha;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);

        calendar.add(Calendar.MONTH , month);

        return calendar.getTime();
    }

    /**
     * Runs the aggregate totals query for the current account; execute reads its single row by
     * position, casting the day sum to Long and the money sums to BigDecimal.
     */
    @SuppressWarnings("rawtypes")
    public List getTotalV() throws Exception {

        UtilHB utilHBGP = new UtilHB();

        utilHBGP.setSentence(HQL_TOTALVALUES);
        utilHBGP.setInteger("vcompania", detail.getCompany());
        utilHBGP.setTimestamp("vfhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        utilHBGP.setString("vcuenta", this.account);
        utilHBGP.setReadonly(true);

        return utilHBGP.getList(false);
    }
}
