/*
 * Turns an approved solicitude into a live account by running a chain of financial steps on one
 * request built from the current thread's request detail. process makes sure thread-local
 * transaction and balance holders exist, regenerates the account data, then branches on subsystem:
 * term accounts get payment, renovation and liquidation; other non-invest accounts get either a
 * liability payment or their disbursements, followed by rate advance and credit-line registration.
 * Before each posting step the request's movement sequence is re-read from the current financial
 * transaction, so later postings continue after earlier ones. Last, for every non-invest account,
 * an effective annual rate and an annual internal rate of return are computed and stored for the
 * account.
 */
package com.torravio.solicitude.common;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.ApplicationDates;
import com.torravio.common.FinancialInstallment;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.RequestData;
import com.torravio.common.financial.acco.ProductAccount;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.FormatDates;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.acco.disbursement.CreditLineRegistry;
import com.torravio.fin.acco.disbursement.DisbursementAccount;
import com.torravio.fin.acco.disbursement.DisbursementForAccount;
import com.torravio.fin.acco.disbursement.helper.DisbursementEvent;
import com.torravio.fin.acco.disbursement.helper.DisbursementHelper;
import com.torravio.fin.acco.disbursement.helper.DisbursementTypes;
import com.torravio.fin.helper.BalancegroupTypes;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.general.ParameterHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Taccountfordisbursement;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.TeffectivRateAccount;
import com.torravio.hb.persistence.acco.TeffectivRateAccountKey;
import com.torravio.hb.persistence.acco.loan.Tloanaccount;
import com.torravio.hb.persistence.acco.term.Ttermaccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.hb.persistence.prod.Tproductid;
import com.torravio.hb.persistence.prod.TproductidKey;
import com.torravio.hb.persistence.soli.Tcategoryquotasolicitude;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.helper.InstallmentHelper;
import com.torravio.solicitude.ProcessRegeneration;
import com.torravio.solicitude.fin.FinancialAccountLiquidation;
import com.torravio.solicitude.fin.FinancialPayment;
import com.torravio.solicitude.fin.FinancialPaymentRenovation;
import com.torravio.solicitude.fin.FinantialRateAdvance;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class Instrumentation {

    /**
     * Set only by the two-argument constructor; every private step and process read it, so they
     * need an instance built that way.
     */
    private Taccount taccount = null;

    private Detail detail = null;

    /**
     * Leaves taccount and detail null, so only processQuotas and processReverse, which receive
     * their account as an argument, can be used on such an instance.
     */
    public Instrumentation() {
    }

    public Instrumentation(Taccount pTaccount, Detail pDetail) throws Exception {
        this.taccount = pTaccount;
        this.detail = pDetail;
    }

    /**
     * Metodo que realiza el proceso de instrumentacion de una solicitud
     * Solo finaliza el process si se puede instrumentar todos los datos de la instrumentacion
     * @throws Exception
     */
    public void process() throws Exception {
        // The request comes from the thread's RequestData detail, not from the detail field; that
        // field is only handed to ProcessRegeneration.
        FinancialRequest financialRequest = RequestData.getDetail().toFinancialRequest();
        financialRequest.setMode("N");
        // Must run before returSecuenceMovement, which dereferences the thread's transaction data
        // without a null check.
        if (TransactionHelper.getTransactionData() == null) {
            fillThreadLocal();
        }
        // Starts at 0 when no financial transaction has been posted yet on this thread.
        financialRequest.setSequencemovement(returSecuenceMovement());
        ProcessRegeneration processRegeneration = new ProcessRegeneration();
        processRegeneration.process(taccount, detail);
        // Term branch: payment (flag true), renovation and liquidation run in that order on the
        // same request object.
        if (taccount.getCsubsistema().compareTo(SubsystemTypes.TERM.getCode()) == 0) {
            FinancialPayment payment = new FinancialPayment(taccount, true);
            payment.process(financialRequest);
            FinancialPaymentRenovation renovation = new FinancialPaymentRenovation(taccount);
            renovation.process(financialRequest);
            FinancialAccountLiquidation accountLiquidation = new FinancialAccountLiquidation(
                    taccount.getPk().getCcuenta(), taccount.getPk().getCpersona_compania());
            accountLiquidation.process(financialRequest);
        }
        else {
            // Invest accounts skip every posting here and also skip the rate calculation below.
            if (taccount.getCsubsistema().compareTo(SubsystemTypes.INVEST.getCode()) != 0) {
                TproductidKey tProdIdPk = new TproductidKey(taccount.getPk().getCpersona_compania(), taccount.
                        getCsubsistema(), taccount.getCgrupoproducto(), taccount.getCproducto());
                // The product row is found by company, subsystem, product group and product; only
                // a principal balance group equal to LIABILITIES takes the payment path, and a
                // null group falls through to disbursement.
                Tproductid tProdId = (Tproductid) Helper.getBean(Tproductid.class, tProdIdPk);
                if (tProdId.getCgrupobalance_principal() != null && tProdId.getCgrupobalance_principal().
                        equals(BalancegroupTypes.LIABILITIES.getCode())) {
                    FinancialPayment payment = new FinancialPayment(taccount, false);
                    payment.process(financialRequest);
                } else {
                    finantialProcessDisbursement(financialRequest);
                }

                // Runs for every non-term, non-invest account, after whichever of the two paths
                // above was taken.
                finantialRateAdvance(financialRequest);
                processCreditLine(financialRequest);
            }
        }
        if (taccount.getCsubsistema().compareTo(SubsystemTypes.INVEST.getCode()) != 0) {
            processGenerateRateTaeTir();
        }
    }

    private void finantialRateAdvance(FinancialRequest pFinancialRequest) throws Exception {
        // The sequence is read again here, so it reflects movements already posted by the payment
        // or disbursement step.
        FinantialRateAdvance finantialRateAdvance = new FinantialRateAdvance(taccount, Constant.BD_SUBACCOUNT,
                                                                             returSecuenceMovement());
        finantialRateAdvance.process(pFinancialRequest);
    }

    /**
     * Metodo que realiza los debitios a la cuenta de detalle de desembolso si existiera alguno
     * @param pFinancialRequest
     * @throws Exception
     */
    private void finantialProcessDisbursement(FinancialRequest pFinancialRequest) throws Exception {
        // Sum of all disbursement amounts for the account; for example, rows of 300 and 200 give
        // 500, which is passed to completeInformation.
        BigDecimal valorDesembolso = Constant.BD_ZERO;
        DisbursementHelper dh = new DisbursementHelper();
        List<Taccountfordisbursement> l_Taccountfordisbursement = dh.getForDisburmentAccount(taccount.getPk().
                getCpersona_compania(), taccount.getPk().getCcuenta());
        // With no disbursement rows nothing is posted, the request's sequence is left as it was,
        // and nothing is expired.
        if (l_Taccountfordisbursement.isEmpty()) {
            return;
        }

        for (Taccountfordisbursement taccountfordisbursement : l_Taccountfordisbursement) {
            valorDesembolso = valorDesembolso.add(taccountfordisbursement.getMonto());
        }
        pFinancialRequest.setSequencemovement(returSecuenceMovement());
        DisbursementForAccount disbursementForAccount = new DisbursementForAccount();
        disbursementForAccount.completeInformation(pFinancialRequest, Constant.BD_SUBACCOUNT, valorDesembolso,
                                                   taccount, l_Taccountfordisbursement);
        // Four postings, one per disbursement type (NOS, CRE, EFE, CXP) with its matching event,
        // each receiving the full list and the same subaccount.
        disbursementForAccount.executeDisbursement(pFinancialRequest, l_Taccountfordisbursement,
                DisbursementEvent.PAYMENT_CREDIT_NOSTRO.getEvent(),
                Constant.BD_SUBACCOUNT, DisbursementTypes.NOS.name());
        disbursementForAccount.executeDisbursement(pFinancialRequest, l_Taccountfordisbursement,
                DisbursementEvent.PAYMENT_CREDIT.getEvent(),
                Constant.BD_SUBACCOUNT, DisbursementTypes.CRE.name());
        disbursementForAccount.executeDisbursement(pFinancialRequest, l_Taccountfordisbursement,
                DisbursementEvent.PAYMENT_CASHER.getEvent(),
                Constant.BD_SUBACCOUNT, DisbursementTypes.EFE.name());
        System.out.println("VALOR 1 " + pFinancialRequest);
        System.out.println("VALOR 2 " + l_Taccountfordisbursement);
        System.out.println("VALOR 3 " + DisbursementEvent.PAYMENT_CXP.getEvent());
        System.out.println("VALOR 4 " + DisbursementTypes.CXP.name());
        disbursementForAccount.executeDisbursement(pFinancialRequest, l_Taccountfordisbursement,
                DisbursementEvent.PAYMENT_CXP.getEvent(),
                Constant.BD_SUBACCOUNT, DisbursementTypes.CXP.name());
        // Runs only after all four postings, marking the account's disbursements with the
        // request's message id.
        DisbursementAccount disbursementAccount = new DisbursementAccount();
        disbursementAccount.expireAllDisbursement(taccount, pFinancialRequest.getMessageId());
    }

    /**
     * Returns the sequence from the current financial transaction's response, or 0 when no
     * financial transaction exists; the thread's transaction data itself must already be set.
     */
    private Integer returSecuenceMovement() throws Exception {
        Integer sequenceMovement = 0;
        if (TransactionHelper.getTransactionData().getFinancialTransaction() == null) {
            sequenceMovement = 0;
        }
        else {
            sequenceMovement = TransactionHelper.getTransactionData().getFinancialTransaction().getFinancialResponse().getSequencemovement();
        }
        return sequenceMovement;
    }

    /**
     * Este metodo realiza la redistribucion del gracia compensatoria y regeneracion de cuotas realizados en la solicitud
     * hacia la cuenta donde se va  amarcar su instrumentacion.
     *
     * @param taccount
     */
    public void processQuotas(Taccount taccount, FinancialRequest pFinancialRequest) throws Exception {
        // The solicitude is found from the account's company and account number; its request
        // number and sequence then select both the quota rows and the category quota rows.
        Tsolicitude solicitude = SolicitudeHelper.getInstance().getSolicitude(taccount.getPk().getCpersona_compania(),
                taccount.getPk().getCcuenta());
        List<Tquotasolicitude> quotasSolicitude = SolicitudeHelper.getInstance().getQuotasSolicitude(taccount.getPk().
                getCpersona_compania(),
                solicitude.getPk().
                getCsolicitud(),
                solicitude.getPk().
                getSecuencia());
        List<Tcategoryquotasolicitude> categoryQuotaSolicitude = SolicitudeHelper.getInstance().getCategoriesQuotaSolicitude(taccount.getPk().
                getCpersona_compania(),
                solicitude.getPk().
                getCsolicitud(),
                solicitude.getPk().
                getSecuencia());
        //Se reusa el metodo de la cuota inicial
        FinancialInstallment financialInstallment = new FinancialInstallment();
        // Delegates to FinancialInstallment with the literal tag BALANCERECORD, reusing the same
        // installment logic as the initial quota.
        financialInstallment.process(taccount, "BALANCERECORD", pFinancialRequest, quotasSolicitude,
                                     categoryQuotaSolicitude);
    }

    public void processReverse(Taccount pTaccount) throws Exception {

        // Loads the account's balances that are valid at the default expiry date.
        BalanceList<Tbalance> tbalances = TransactionBalance.getBalanceData().getAccountBalance(pTaccount.
                getPk().getCpersona_compania(),
                        pTaccount.getPk().getCcuenta(),
                        FormatDates.getDefaultExpiryDate());

        // The loop walks a clone so removeVigentBalance can change tbalances while iterating.
        BalanceList<Tbalance> lOriginalbalances = (BalanceList<Tbalance>) tbalances.clone();
        for (Tbalance tbalance : lOriginalbalances){
            // Only balances whose category type is ACC are removed; each one is deleted from the
            // session and flushed individually.
            if (tbalance.getCtiposaldocategoria().compareTo("ACC")==0){
                TransactionBalance.getBalanceData().removeVigentBalance(tbalances,tbalance);
                Helper.getSession().delete(tbalance);
                Helper.flushTransaction();
            }
        }
    }

    /**
     * Este metodo llenar el bean de BalanceData
     * @throws Exception
     */
    private void fillThreadLocal() throws Exception {
        // Fresh, empty holders are registered on the thread so later steps can read transaction
        // and balance data.
        TransactionData transactionData = new TransactionData();
        BalanceData balanceData = new BalanceData();
        TransactionHelper.setTransactionData(transactionData);
        TransactionBalance.setBalanceData(balanceData);
    }

    /**
     * En esta clase se actualiza los valor en Tlinearegistry
     * @param pFinancialRequest
     */
    private void processCreditLine(FinancialRequest pFinancialRequest) throws Exception {
        BigDecimal amount = BigDecimal.ZERO;
        // Only reached for non-term, non-invest accounts, and the product account is cast to a
        // loan account; its loan amount goes to the credit-line registry.
        Tloanaccount tloanaccount = (Tloanaccount) getProductAccount();
        amount = tloanaccount.getMontoprestamo();
        pFinancialRequest.setSequencemovement(returSecuenceMovement());
        CreditLineRegistry delegate = new CreditLineRegistry();
        delegate.process(pFinancialRequest, taccount, amount);
    }

    /**
     * Computes the annual effective rate and internal rate of return from the account's quota
     * schedule, amount and period length, then inserts or updates the account's effective-rate
     * row.
     */
    private void processGenerateRateTaeTir() throws Exception {
        ProductAccount productAccount = getProductAccount();
        Integer cfrecuencia = null;
        BigDecimal amount = null;
        BigDecimal nominalRate = null;
        // Any account that is not term is treated as a loan account in the casts below.
        boolean isTerm = taccount.getCsubsistema().compareTo(SubsystemTypes.TERM.getCode()) == 0;
        cfrecuencia = isTerm ? ((Ttermaccount) productAccount).getCfrecuencia_capital() :
                ((Tloanaccount) productAccount).getCfrecuencia_capital();
        amount = isTerm ? ((Ttermaccount) productAccount).getMonto() :
                ((Tloanaccount) productAccount).
                getMontoprestamo();
        InstallmentHelper installmentHelper = InstallmentHelper.getInstance();
        List<QuotaBean> lQuotaBean = installmentHelper.getListQuotaBean(taccount);
        Tfrecuencyid frequencyId = FinancialHelper.getInstance().getTfrecuencyid(cfrecuencia);
        Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(taccount.getCmoneda());
        Integer NumDias;
        // A frequency code of 0 takes the account's term (plazo) as the day count; for example,
        // code 0 with plazo 180 gives 180, otherwise the frequency's own number of days is used.
        if (!cfrecuencia.equals(0)) {
            NumDias = frequencyId.getNumerodias();
        }
        else {
            NumDias = isTerm ? ((Ttermaccount) productAccount).getPlazo() : ((Tloanaccount) productAccount).
                    getPlazo();
        }
        // Product group configured as passive for the company; it changes which rate category and
        // which solicitude lookup apply below.
        String productoPasivo = ParameterHelper.getInstance().obtainParameterText("PRODUCTPASSIVE",
                taccount.getPk().getCpersona_compania());
        String productoTarjeta = "";
        // Comma-separated list of card product codes, with a built-in list used when the parameter
        // is absent.
        String parameter = (ParameterHelper.getInstance().
                obtainParameterText("PRODUCTCREDITCARD", taccount.getPk().getCpersona_compania()) == null)
                           ? "02631,02632" : (ParameterHelper.
                   getInstance().obtainParameterText("PRODUCTCREDITCARD", taccount.getPk().getCpersona_compania()));
        String[] splitProducto = parameter.split(",");
        // productoTarjeta becomes the entry equal to group plus product concatenated (group AB
        // with product 12 matches AB12), otherwise it stays empty.
        for (String producto : splitProducto) {
            if (this.taccount.getCgrupoproducto().concat
                        (this.taccount.getCproducto()).equals(producto)) {
                productoTarjeta = producto;
            }
        }

        //Si es prestamo se intenta buscar la tasa pactada en solicitud
        if ((SubsystemTypes.LOAN.getCode().equals(this.taccount.getCsubsistema()) ||
             SubsystemTypes.TERM.getCode().equals(this.taccount.getCsubsistema())) &&
            !this.taccount.getCgrupoproducto().equals(productoPasivo) &&
            !this.taccount.getCgrupoproducto().concat(this.taccount.getCproducto()).equals(productoTarjeta)) {
            Tsolicitude solicitude = SolicitudeHelper.getInstance().getSolicitude(taccount.getPk().
                    getCpersona_compania(),
                    taccount.getPk().getCcuenta());

            List LTcategoryratesolicitude = SolicitudeHelper.getInstance().
                    getCategoryRatesSolicitude(solicitude.getPk().getCpersona_compania(),
                                               solicitude.getPk().getCsolicitud(),
                                               solicitude.getPk().getSecuencia());
            for (Iterator iterator = LTcategoryratesolicitude.iterator(); iterator.hasNext(); ) {
                Tcategoryratesolicitude lcategoryratesolicitude = (Tcategoryratesolicitude) iterator.
                        next();
                nominalRate = lcategoryratesolicitude.getTasa();
            }
        }
        BigDecimal value = BigDecimal.ZERO;
        // Non-term accounts use the account's own rate, taken from category INTPAS for the passive
        // group and INTPRO otherwise.
        if (!isTerm) {
            Tcategoriesratesaccount categoriesRatesAccount = FinancialHelper.getInstance().
                    getTcategoriesratesaccount(taccount.getPk().getCpersona_compania(),
                                               this.taccount.getPk().getCcuenta(),
                                               ((this.taccount.getCgrupoproducto().equals(productoPasivo)) ?
                    "INTPAS" : "INTPRO"));
            value = categoriesRatesAccount.getTasa();

            installmentHelper.calcularTIRnoPeriodica(lQuotaBean, amount, NumDias, value,
                    tcurrencyid.getNumerodecimales());
        }
        else {
            // Within this branch the subsystem is TERM, so the condition is always true and the
            // rate argument passed is zero.
            installmentHelper.calcularTIRnoPeriodica(lQuotaBean, amount, NumDias,
                                                     (this.taccount.getCsubsistema().compareTo(
                   SubsystemTypes.LOAN.getCode()) != 0) ?
                    BigDecimal.ZERO : nominalRate,
                    tcurrencyid.getNumerodecimales());
        }
        TeffectivRateAccount teffectivRateAccount = SolicitudeHelper.getInstance().getTeffectivRateAccount(this.
                taccount);
        BigDecimal tea;
        // Term accounts derive the effective rate from the last solicitude rate row, the day count
        // and the account's calculation base; other accounts take it from the helper after
        // calcularTIRnoPeriodica has run.
        if (isTerm) {
            Tsolicitude solicitude = SolicitudeHelper.getInstance().getSolicitude(taccount.getPk().
                    getCpersona_compania(),
                    taccount.getPk().getCcuenta());
            List<Tcategoryratesolicitude> LTcategoryratesolicitude = SolicitudeHelper.getInstance().
                    getCategoryRatesSolicitude(solicitude.getPk().getCpersona_compania(),
                                               solicitude.getPk().getCsolicitud(),
                                               solicitude.getPk().getSecuencia());
            for (Tcategoryratesolicitude lcategoryratesolicitude : LTcategoryratesolicitude) {
                nominalRate = lcategoryratesolicitude.getTasa();
            }

            String pCalculationbase = ((Ttermaccount) productAccount).getCbasecalculo();
            CalculationBase pCalculationBase = CalculationBase.getCalculationBase(pCalculationbase);
            tea = installmentHelper.getEffectiveRate(nominalRate, NumDias, pCalculationBase,
                    tcurrencyid.getNumerodecimales());
        }
        else {
            tea = installmentHelper.getTea();
        }
        // Read from the same helper instance after calcularTIRnoPeriodica, so the calculation call
        // must come first.
        BigDecimal tirAnual = installmentHelper.getTirAnnual();
        // A missing row is created, keyed by account, default expiry timestamp and company and
        // stamped with the database time; an existing row is updated in place, and saveOrUpdate
        // persists either case.
        if (teffectivRateAccount == null) {
            TeffectivRateAccountKey teffectivRateAccountKey = new TeffectivRateAccountKey(taccount.getPk().getCcuenta(),
                    ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
                    taccount.getPk().getCpersona_compania());

            teffectivRateAccount = new TeffectivRateAccount(teffectivRateAccountKey, ApplicationDates.
                    getDBTimestamp(), tea, tirAnual);
        }
        else {
            teffectivRateAccount.setTasaefectivaanual(tea);
            teffectivRateAccount.setTasainternaretorno(tirAnual);
        }
        Helper.saveOrUpdate(teffectivRateAccount);
    }

    private ProductAccount getProductAccount() throws Exception {
        // Looks up the product account in the thread's transaction data by company, account and
        // subsystem; the callers cast the result to a term or loan account.
        return TransactionHelper.getTransactionData().getProductAccount(taccount.getPk().getCpersona_compania(),
                this.taccount.getPk().getCcuenta(), this.taccount.getCsubsistema());
    }
}
