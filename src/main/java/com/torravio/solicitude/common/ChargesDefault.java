/*
 * Builds the list of liquidation charges for a solicitude from the product's charge definitions.
 * complete loads the current definitions for the generator's company, subsystem, product group and
 * product, ordered by item, and skips item 4. For loans it also consults a rule on the operation
 * status to decide whether item 16 is kept. addSolicitudcharges turns each kept definition into a
 * liquidation row: it picks the base amount, prices it through Tariff with an optional term, then
 * sets the discount, increment, debit, cash and balance flags. Rows already built are passed back
 * in, so a later item can take its base from an earlier item's tariff value.
 */
package com.torravio.solicitude.common;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.FormatDates;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.tariff.Tariff;
import com.torravio.general.ParameterHelper;
import com.torravio.hb.persistence.acco.loan.Tloanaccount;
import com.torravio.hb.persistence.acco.loan.TloanaccountKey;
import com.torravio.hb.persistence.fin.Tcategorydetail;
import com.torravio.hb.persistence.soli.Tproductliquidation;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.hb.persistence.soli.TsolicitudeliquidationKey;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.rules.helper.RuleHelper;
import com.torravio.solicitude.SolicitudeGenerator;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChargesDefault {

    private static final Logger log = LoggerFactory.getLogger(ChargesDefault.class);
    /**
     * Base amount priced by each charge when neither a parent item nor the renovation amount
     * supplies one.
     */
    private BigDecimal capital;
    /**
     * Set only in the loan branch of complete and kept on the instance; while it is null the
     * renovation amount is never used.
     */
    private String estadooperacion;
    private SolicitudeGenerator solicitudeGenerator;
    /**
     * Term in days. It is null when the two-argument constructor is used, and term-based charges
     * then take the product's term cap.
     */
    private Integer days;
    /**
     * Only rows whose validity end equals the default expiry timestamp are read. Ordering by item
     * fixes the order in which rows are built, and so which parent values already exist when a row
     * is priced.
     */
    private static final String HQLPRODUCT = "from com.torravio.hb.persistence.soli.Tproductliquidation prod "
            + " where prod.pk.cpersona_compania = :cia "
            + " and prod.pk.csubsistema = :subsystem "
            + " and prod.pk.cgrupoproducto = :productgroup "
            + " and prod.pk.cproducto = :product "
            + " and prod.pk.fhasta = :v_timestamp order by prod.rubro ";


    /**
     * The solicitude must be a SolicitudeGenerator; any other subtype makes the cast throw.
     */
    public ChargesDefault(AbstractSolicitude pAbstractSolicitude, BigDecimal baseAmmount) throws Exception {
        this.capital = baseAmmount;
        this.solicitudeGenerator = (SolicitudeGenerator) pAbstractSolicitude;
    }

    public ChargesDefault(AbstractSolicitude pAbstractSolicitude, BigDecimal baseAmmount, Integer days)
            throws Exception {
        this.capital = baseAmmount;
        this.solicitudeGenerator = (SolicitudeGenerator) pAbstractSolicitude;
        this.days = days;
    }

    /**
     * Returns an empty list when the product has no charge definitions. The status passed in is
     * handed on to every tariff calculation.
     */
    public List<Tsolicitudeliquidation> complete(String pAccountStatus) throws Exception {
        List<Tsolicitudeliquidation> solicitudecharges = new ArrayList<Tsolicitudeliquidation>();
        List<Tproductliquidation> productcharges = getTproductliquidation();
        if (productcharges.isEmpty())
            return solicitudecharges;
        if (this.solicitudeGenerator.getSubsystem().equals(SubsystemTypes.LOAN.getCode())) {
            // Reads the operation status from the first record of the request's
            // TSOLICITUDCOLOCACIONES table and passes it to rule 165 as DRL_ESTADOOPERACION. The
            // result map decides item 16 below.
            Table table = RequestData.getDetail().findTableByName("TSOLICITUDCOLOCACIONES");
            Record record = table.findRecordByNumber(0);
            Map<String, Object> mapCondiciones = new HashMap<String, Object>();
            estadooperacion = record.findFieldByName("CESTADOOPERACION").getStringValue();
            mapCondiciones.put("DRL_ESTADOOPERACION", estadooperacion);
            Map<String, Object> mapResultados = RuleHelper.getInstance().executeRule(Integer.valueOf(165),
                    mapCondiciones, false);
            for (Tproductliquidation productLiquidation : productcharges) {
                // Item 4 never becomes a row. Item 16 is dropped when the rule returns an empty
                // map or DRL_RESULTADO is anything but "1", such as "0" or a missing key. Every
                // other item is kept.
                if (productLiquidation.getRubro() != 4) {
                    // Item 16 is only charged when the rule result allows it
                    if (!(productLiquidation.getRubro() == 16
                            && ((mapResultados.isEmpty()) || !"1".equals((String) mapResultados.get("DRL_RESULTADO")))))
                        {
                        // The list built so far is passed in so the new row can read a parent
                        // item's value; the row is appended only after it is fully priced.
                        Tsolicitudeliquidation solicitudeLiquidation = addSolicitudcharges(solicitudecharges,
                                productLiquidation, pAccountStatus);
                        solicitudecharges.add(solicitudeLiquidation);
                    }
                }
            }
        } else {
            // Outside loans no rule is consulted, so item 16 is kept like any other item and only
            // item 4 is skipped.
            for (Tproductliquidation productLiquidation : productcharges) {
                if (productLiquidation.getRubro() != 4) {
                    Tsolicitudeliquidation solicitudeLiquidation = addSolicitudcharges(solicitudecharges,
                            productLiquidation, pAccountStatus);
                    solicitudecharges.add(solicitudeLiquidation);
                }
            }
        }
        return solicitudecharges;
    }

    /**
     * Builds one liquidation row but does not add it to the list. The key uses the solicitude
     * number, internal sequence, company, the definition's liquidation code and the default
     * expiry, and the row starts at the database timestamp.
     */
    private Tsolicitudeliquidation addSolicitudcharges(List<Tsolicitudeliquidation> lTsolicitudeliquidation,
            Tproductliquidation productLiquidation, String pAccountStatus) throws Exception {
        Timestamp fHasta = FormatDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getDBTimestamp();
        TsolicitudeliquidationKey tsolkey = new TsolicitudeliquidationKey(
                this.solicitudeGenerator.getSolicitudenumber(), this.solicitudeGenerator.getInternalSequence(),
                this.solicitudeGenerator.getCompany(), productLiquidation.getPk().getSliquidacion(), fHasta);
        Transaction transaction = new Transaction(productLiquidation.getPk().getCsubsistema(), productLiquidation.getCtransaccion(),
                productLiquidation.getVersiontransaccion());
        // The item definition from the transaction supplies the parent item used for the base
        // amount, and the category and balance group read at the end.
        Titemdefinition item = transaction.getTitemdefinition(productLiquidation.getRubro());
        Tsolicitudeliquidation tsol = new Tsolicitudeliquidation(tsolkey, fDesde);
        tsol.setCsubsistema(productLiquidation.getPk().getCsubsistema());
        tsol.setCtransaccion(productLiquidation.getCtransaccion());
        tsol.setVersiontransaccion(productLiquidation.getVersiontransaccion());
        tsol.setCuotadesde(productLiquidation.getCuotadesde());
        tsol.setCuotahasta(productLiquidation.getCuotahasta());
        tsol.setRubro(productLiquidation.getRubro());
        tsol.setNegociable(productLiquidation.getNegociable());
        BigDecimal amount = null;
        // With a parent item, the value comes from rows already built. When none matches,
        // getItemValue returns zero rather than null, so the fallbacks below are skipped and the
        // base is zero.
        if (item.getRubro_padre() != null) {
            amount = getItemValue(lTsolicitudeliquidation, item.getRubro_padre());
        }
        // The renovation amount applies only to item 16, only when no parent value was found, the
        // loan status read in complete is "N" and parameter FIR_NOVODO is "1". Otherwise the
        // capital is the base.
        if (amount == null && estadooperacion != null && estadooperacion.equals("N") && productLiquidation.getRubro() == 16
            && isAmmountForLoanRenovation()) {
            log.debug("Entra al calculo del fondo para novacion");
            amount = getAmmountForLoanRenovation();
            log.debug("El monto que queda es:" + amount);
        } else if (amount == null) {
            amount = this.capital;
            log.debug("El monto que queda es 3:" + amount);
        }
        tsol.setAplicaplazo(productLiquidation.getAplicaplazo());
        // For term-based charges the term is at least the product's term cap. With 20 days and a
        // cap of 30 the applied term is 30; with 45 days it stays 45. With no cap the given days
        // are used, possibly null.
        if (productLiquidation.getAplicaplazo() != null && productLiquidation.getAplicaplazo().equals("1")) {
            Integer realDays = this.days;
            if (productLiquidation.getPlazotope() != null && (this.days == null || this.days < productLiquidation.getPlazotope()))
                realDays = productLiquidation.getPlazotope();
            tsol.setPlazoaplicado(realDays);
            // The unadjusted cap is kept as the tariff term next to the applied term.
            tsol.setPlazotarifario(productLiquidation.getPlazotope());
            calculateTariff(this.solicitudeGenerator, tsol, amount, pAccountStatus, realDays);
        } else {
            calculateTariff(this.solicitudeGenerator, tsol, amount, pAccountStatus, null);
        }
        tsol.setDisminuyeentrega(productLiquidation.getDisminuyeentrega());
        // A DISMINUIRCARGO field in the request overrides the product's discount, increment and
        // debit flags in addCondiciones.
        String deduceITF = null;
        if (RequestData.getDetail().findFieldByName("DISMINUIRCARGO") != null) {
            deduceITF = RequestData.getDetail().findFieldByName("DISMINUIRCARGO").getStringValue();
        }
        // addCondiciones must run before addSiguiente, because addSiguiente reads the increment
        // set here and may reset debit and decreases-delivery.
        addCondiciones(productLiquidation, deduceITF, tsol);
        addSiguiente(productLiquidation, tsol);
        // Whether the row is recorded in balances comes from the category detail of the item's
        // category and balance group.
        Tcategorydetail tcategorydetail = FinancialHelper.getInstance().getCategory(item.getCategoria(),
                item.getCgrupobalance());
        tsol.setRegistraensaldos(tcategorydetail.getRegistraensaldos());
        return tsol;
    }

    /**
     * Copies the installment, cash, transfer and installment-distribution flags, then applies two
     * overrides. An increment of "1" forces cash to "0", and cash "1" forces decreases-delivery
     * and debit to "0". Because the first override clears cash, the second never fires when the
     * increment is "1".
     */
    private void addSiguiente(Tproductliquidation productLiquidation, Tsolicitudeliquidation tsol) throws Exception {
        tsol.setCuota(productLiquidation.getCuota());
        tsol.setCaja(productLiquidation.getCaja());
        tsol.setTransferencia(productLiquidation.getTransferencia());
        tsol.setDistribuyecuota(productLiquidation.getDistribuyecuota());
        if (tsol.getIncremento() != null && tsol.getIncremento().compareTo("1") == 0)
            tsol.setCaja("0");
        if (tsol.getCaja() != null && tsol.getCaja().compareTo("1") == 0) {
            tsol.setDisminuyeentrega("0");
            tsol.setDebito("0");
        }
    }

    /**
     * Maps the request's DISMINUIRCARGO value to the discount, increment and debit flags. "0" sets
     * increment and debit to "1"; "1" sets discount and debit to "1". "2" sets all three to the
     * zero constant's text, and null copies them from the product definition. Any other value
     * leaves all three unset.
     */
    private void addCondiciones(Tproductliquidation productLiquidation, String deduceITF, Tsolicitudeliquidation tsol)
            throws Exception {
        if (deduceITF != null && deduceITF.compareTo("0") == 0) {
            tsol.setDescuento(Constant.BD_ZERO.toString());
            tsol.setIncremento("1");
            tsol.setDebito("1");
        } else if (deduceITF != null && deduceITF.compareTo("1") == 0) {
            tsol.setDescuento("1");
            tsol.setIncremento(Constant.BD_ZERO.toString());
            tsol.setDebito("1");
        } else if (deduceITF != null && deduceITF.compareTo("2") == 0) {
            tsol.setDescuento(Constant.BD_ZERO.toString());
            tsol.setIncremento(Constant.BD_ZERO.toString());
            tsol.setDebito(Constant.BD_ZERO.toString());
        } else if (deduceITF == null) {
            tsol.setDescuento(productLiquidation.getDescuento());
            tsol.setIncremento(productLiquidation.getIncremento());
            tsol.setDebito(productLiquidation.getDebito());
        }
    }

    /**
     * Returns the tariff value of the last row whose item equals the parent. When no row matches
     * the result is zero, not null; null is returned only for a null list.
     */
    private BigDecimal getItemValue(List<Tsolicitudeliquidation> lTsolicitudeliquidation, Integer pParentItem)
            throws Exception {
        if (lTsolicitudeliquidation == null)
            return null;
        BigDecimal value = Constant.BD_ZERO;
        for (Tsolicitudeliquidation solicitudeLiquidation : lTsolicitudeliquidation) {
            if (solicitudeLiquidation.getRubro().compareTo(pParentItem) == 0)
                value = solicitudeLiquidation.getValortarifario();
        }
        return value;
    }

    /**
     * Prices the base amount with Tariff for the generator's company, product, currency and
     * request channel, plus the row's transaction and item. The term is null for charges not based
     * on a term. The applied percentage, rate and value start equal to the tariff ones, and the
     * row takes the generator's currency.
     */
    private void calculateTariff(SolicitudeGenerator pSolicitudeGenerator, Tsolicitudeliquidation pTsol,
            BigDecimal baseAmmount, String pAccountStatus, Integer term) throws Exception {
        Tariff rate = new Tariff(pSolicitudeGenerator.getCompany(), pSolicitudeGenerator.getProductGroup(),
                pSolicitudeGenerator.getProduct(), pAccountStatus, pSolicitudeGenerator.getCurrency(),
                pTsol.getCsubsistema(), pTsol.getCtransaccion(), pTsol.getVersiontransaccion(), pTsol.getRubro(),
                pSolicitudeGenerator.getRequest().getChannel(), baseAmmount, term);
        BigDecimal value = rate.calculate();
        pTsol.setPorcentajetarifario(rate.getAbstractTariff().getPorcentaje());
        pTsol.setTasatarifario(rate.getAbstractTariff().getTasa());
        pTsol.setValortarifario(value);
        pTsol.setPorcentajeaplicado(rate.getAbstractTariff().getPorcentaje());
        pTsol.setTasataaplicada(rate.getAbstractTariff().getTasa());
        pTsol.setValoraplicado(value);
        pTsol.setCmoneda(pSolicitudeGenerator.getCurrency());
    }

    /**
     * Runs HQLPRODUCT with the generator's company, subsystem, product group and product, bound to
     * the default expiry timestamp.
     */
    private List<Tproductliquidation> getTproductliquidation() throws Exception {
        UtilHB utilHB = new UtilHB(HQLPRODUCT);
        utilHB.setInteger("cia", this.solicitudeGenerator.getCompany());
        utilHB.setString("subsystem", this.solicitudeGenerator.getSubsystem());
        utilHB.setString("productgroup", this.solicitudeGenerator.getProductGroup());
        utilHB.setString("product", this.solicitudeGenerator.getProduct());
        utilHB.setTimestamp("v_timestamp", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        return utilHB.getList(false);
    }

    /**
     * Gives the base amount for item 16 on a renovation. It loads the loan named by CCUENTA in the
     * first record of the request's TSOLICITUDCUENTASARENOVAR table. If that loan was disbursed
     * after the fixed cutoff set below, the record's MONTOCAPITAL is subtracted from the capital;
     * otherwise the whole capital is used.
     */
    private BigDecimal getAmmountForLoanRenovation() throws Exception {
        Table table = RequestData.getDetail().findTableByName("TSOLICITUDCUENTASARENOVAR");
        Record record = table.findRecordByNumber(0);
        TloanaccountKey tloanaccountKey = new TloanaccountKey(
                record.findFieldByName("CCUENTA").getStringValue(),
                ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, RequestData.getDetail().getCompany());
        Tloanaccount tloanaccount = (Tloanaccount) Helper.getBean(Tloanaccount.class, tloanaccountKey);
        Calendar calendar = Calendar.getInstance();
        calendar.set(2016, Calendar.MAY, 1);
        Calendar calendarDesembolso = Calendar.getInstance();
        calendarDesembolso.setTime(tloanaccount.getFdesembolso());
        BigDecimal ammount = BigDecimal.ZERO;
        if (calendarDesembolso.compareTo(calendar) > 0) {
            ammount = this.capital.subtract(record.findFieldByName("MONTOCAPITAL").getBigDecimalValue());
        } else {
            ammount = this.capital;
        }
        // Results that are not positive become zero: a capital of 1000 with MONTOCAPITAL 1200
        // gives -200 and returns 0.
        if (ammount.compareTo(BigDecimal.ZERO) > 0) {
            return ammount;
        }
        return BigDecimal.ZERO;
    }

    /**
     * True only when parameter FIR_NOVODO for the company reads "1". A failed lookup is logged and
     * treated as false, so this never throws.
     */
    private boolean isAmmountForLoanRenovation() {
        try {
            String firNovado = ParameterHelper.getInstance().obtainParameterText("FIR_NOVODO",
                this.solicitudeGenerator.getCompany());
            return "1".equals(firNovado);
        } catch (Exception e) {
            log.error("Problemas al cargar el parámetro", e);
        }
        return false;
    }

}
