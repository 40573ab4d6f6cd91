package com.torravio.solicitude.fin;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.FormatDates;
import com.torravio.dto.financial.ExchangeRequest;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.exchange.ExchangeFinancialRequest;
import com.torravio.fin.helper.BalancegroupTypes;
import com.torravio.fin.helper.PaymentTypes;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.Taccountforpayment;
import com.torravio.hb.persistence.acco.Trenewaccount;
import com.torravio.hb.persistence.prod.Tproductid;
import com.torravio.hb.persistence.prod.TproductidKey;
import com.torravio.hb.persistence.soli.Tsolicitudeforpayment;
import com.torravio.helper.InstallmentHelper;
import com.torravio.solicitude.helper.SolicitudeEventTypes;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.util.List;

/**
 * Builds debit exchange requests for one account, from payment solicitudes or from account payment
 * rows, and processes them against the caller's financial request.
 */
public class FinancialPayment {
    private Taccount taccount;
    /**
     * The constructor always overwrites this default; a null argument fails when process unboxes
     * it.
     */
    private Boolean isSolicitud = true;
    /**
     * Holds the original account of the last renewal row found; it keeps its value across calls
     * and stays null until a row is found.
     */
    public String cuenta_anterior;
    /**
     * Only renewal rows whose end date equals the default expiry are matched.
     */
    private static final String HQL_RENEWAL_ACCOUNTS = "FROM com.torravio.hb.persistence.acco.Trenewaccount t"
                            				+" WHERE t.pk.ccuenta = :account"
                            				+" AND t.pk.cpersona_compania = :company"
                            				+" AND t.pk.fhasta = :fhasta";

    /**
     * Constructor por defecto.
     * 
     * @param pTaccount
     *            cuenta.
     * @param isUseSolicitude
     *            indica si se procesan las solicitudes de pago.
     */
    public FinancialPayment(Taccount pTaccount,Boolean isUseSolicitude) {
        this.taccount = pTaccount;
        this.isSolicitud = isUseSolicitude;
    }

    /**
     * Método principal.<br/>
     * Busca las solicitudes de débito(cuentas o pagos Nostro) de la
     * cuenta, si existen, genera una peticion financiera.
     * 
     * @param pFinancialRequest
     *            peticion financiera.
     * @throws Exception
     */
    public void process(FinancialRequest pFinancialRequest) throws Exception {
        // True reads payment solicitudes; false reads account payment rows, with the fixed "L"
        // argument.
        if(this.isSolicitud){
            List<Tsolicitudeforpayment> lTsolicitudeforpayment = 
                SolicitudeHelper.getInstance().getForPaymentSolicitude(
                    taccount.getPk().getCpersona_compania(), taccount.getPk().getCcuenta(),false);
            this.processDebitAccount(lTsolicitudeforpayment, pFinancialRequest);
        }else{
            List<Taccountforpayment> lTaccountforpayment = 
                SolicitudeHelper.getInstance().getForPaymentAccount(
                    taccount.getPk().getCpersona_compania(), taccount.getPk().getCcuenta(),"L");
            this.processDebitAccountTaccount(lTaccountforpayment, pFinancialRequest);
        }
    }
    
	private List<Trenewaccount> getRenewalAccounts() throws Exception {
        UtilHB utilHB = new UtilHB(HQL_RENEWAL_ACCOUNTS);

        utilHB.setString("account", this.taccount.getPk().getCcuenta());
        utilHB.setInteger("company", this.taccount.getPk().getCpersona_compania());
        utilHB.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        utilHB.setReadonly(true);

        return utilHB.getList(false);
    }
    /**
     * Genera los items que involucran el debito
     * y lo almacena en la solicitud financiera.<br/>
     *
     * @param lTsolicitudeforpayment solicitudes con la forma de pago
     *                                a procesar
     * @param pFinancialRequest solicitud financiera.
     */
    public void processDebitAccount(List<Tsolicitudeforpayment> lTsolicitudeforpayment, 
            FinancialRequest pFinancialRequest) throws Exception {
        // An empty list returns before clearing, leaving existing items.
        if (lTsolicitudeforpayment.isEmpty()) {
            return;
        }
        //Limpiamos los items por posible reproceso.
        pFinancialRequest.cleanItems();
        
        ExchangeFinancialRequest exchange=new ExchangeFinancialRequest();
        //filtrar los rubros
        for(Tsolicitudeforpayment tsolicitudeforpayment : lTsolicitudeforpayment){
            
            // Rows whose form is neither DEB nor NOS are ignored; the form must not be null, as
            // compareTo throws on it.
            if( PaymentTypes.DEB.name().compareTo(tsolicitudeforpayment.getCformapago())==0){
                
                String event=SolicitudeEventTypes.SOLICITUDE_DEBIT.name();
                
                // An accounting code takes priority over the default debit event.
                if (tsolicitudeforpayment.getCodigocontable()!=null){
                    event=SolicitudeEventTypes.ACCOUNTING_DEBIT.name();
                }
                this.addExchangeRequest(exchange, tsolicitudeforpayment,event);
            }
                        
            if( PaymentTypes.NOS.name().compareTo(tsolicitudeforpayment.getCformapago())==0){
                
                String event=SolicitudeEventTypes.SOLICITUDE_DEBIT_NOSTRO.name();
                
                if(InstallmentHelper.getInstance().isTermCert(this.taccount)){
                    event=SolicitudeEventTypes.SOLICITUDE_DEBIT_NOSTRO_CER.name();
                }
                // Checked after the term certificate test, so an accounting code also wins over
                // the certificate event.
                if (tsolicitudeforpayment.getCodigocontable()!=null){
                    event=SolicitudeEventTypes.ACCOUNTING_DEBIT.name();
                }
                this.addExchangeRequest(exchange, tsolicitudeforpayment,event);
            }
                        
        }

        if(!exchange.getlExchangerequest().isEmpty()){
            exchange.process(pFinancialRequest);
        }
    }
    
    /**
     * Genera los items que involucran el debito
     * y lo almacena en la solicitud financiera.<br/>
     *
     * @param lTaccountforpayment solicitudes con la forma de pago
     *                               a procesar desde taccount
     * @param pFinancialRequest solicitud financiera.
     * @throws Exception 
     */
    public void processDebitAccountTaccount(List<Taccountforpayment> lTaccountforpayment, 
            FinancialRequest pFinancialRequest) throws Exception {
        if (lTaccountforpayment.isEmpty()) {
            return;
        }
        //Limpiamos los items por posible reproceso.
        pFinancialRequest.cleanItems();
        
        ExchangeFinancialRequest exchange=new ExchangeFinancialRequest();
        //filtrar los rubros
        for(Taccountforpayment taccountforpayment : lTaccountforpayment){
            
            // Rows without a debit account are skipped before any lookups.
            if( PaymentTypes.DEB.name().compareTo(taccountforpayment.getCformapago())==0
                    && taccountforpayment.getCcuenta_debito() != null){
                // Account and product are read from the row's own key account with the default
                // expiry, not from its debit account.
                TaccountKey accountKey = new TaccountKey(taccountforpayment.getPk().getCcuenta(),
                        FormatDates.getDefaultExpiryTimestamp(),
                        taccountforpayment.getPk().getCpersona_compania());
                Taccount tDebitAccount = (Taccount)Helper.getBean(Taccount.class, accountKey);
                
                TproductidKey prodidKey = new TproductidKey(tDebitAccount.getPk().getCpersona_compania(), tDebitAccount.getCsubsistema(), tDebitAccount.getCgrupoproducto(), tDebitAccount.getCproducto());
                Tproductid tProductid = (Tproductid)Helper.getBean(Tproductid.class, prodidKey);
                
                String event=null;
                
                // Order of precedence: accounting code, then a liabilities balance group on the
                // product, then the plain debit event.
                if (taccountforpayment.getCodigocontable() != null) {
                    event = SolicitudeEventTypes.ACCOUNTING_DEBIT.name();
                } else if(tProductid.getCgrupobalance_principal().equals(BalancegroupTypes.LIABILITIES.getCode())){
                    //Si es una cuenta de pasivo, utilizamos el evento de débito Nostro para Pago de Solicitud
                    event = SolicitudeEventTypes.PAYMENT_DEBIT_NOSTRO.name(); 
                } else {//Caso contrario, utilizamos el evento de débito de cuentas para Pago de Solicitud
                    event = SolicitudeEventTypes.SOLICITUDE_DEBIT.name(); 
                }
                this.addExchangeRequest(exchange, taccountforpayment,event);
            }
            
        }
        if(!exchange.getlExchangerequest().isEmpty()){
            exchange.process(pFinancialRequest);
        }
    }

    /**
     * Agrega una peticion de cambio por el monto de la solicitud.
     * 
     * @param pExchangeFinancial peticiones de cambio
     * @param pTsolicitudeforpayment datos de la solicitud
     * @param pEvent evento a utilizar
     * @throws Exception no controlada
     */
    private void addExchangeRequest(ExchangeFinancialRequest pExchangeFinancial,
            Tsolicitudeforpayment pTsolicitudeforpayment, String pEvent) throws Exception {
        //obtenemos la moneda de la cuenta de debito
        String currency=taccount.getCmoneda();
        // Currency defaults to this account's; a debit account found in the transaction data
        // replaces it and also supplies origin branch and office.
        Taccount tdebitaccount=TransactionHelper.getTransactionData().
        				getAccount(pTsolicitudeforpayment.getPk().getCpersona_compania(), pTsolicitudeforpayment.getCcuenta_debito());
        if(tdebitaccount!=null)
                currency=tdebitaccount.getCmoneda();
        
        boolean sameclient=false;
        
        // sameclient is true only when the debit account exists and both accounts share the same
        // client; this account's client must not be null.
        if(tdebitaccount!=null && taccount.getCpersona_cliente().compareTo(tdebitaccount.getCpersona_cliente())==0)
            sameclient=true;
        
        // The origin amount is passed as null; only the target side carries the solicitude amount
        // in its own currency.
        ExchangeRequest exchange = pExchangeFinancial.addExchangeRequest(
                currency, null, pTsolicitudeforpayment.getCmoneda(), 
                pTsolicitudeforpayment.getMonto(), pTsolicitudeforpayment.getPk().getCpersona_compania(), 
                "D", "O", tdebitaccount!=null?tdebitaccount.getCsucursal():null, tdebitaccount!=null?tdebitaccount.getCoficina():null, 
                taccount.getCsucursal(), taccount.getCoficina(), sameclient);

        // Runs once per solicitude; each run queries renewals again and keeps the last row's
        // original account.
        List<Trenewaccount> renewAccounts = this.getRenewalAccounts();
        for (Trenewaccount renewAccount : renewAccounts) {
            this.cuenta_anterior = renewAccount.getCcuenta_original();
        }
        
        exchange.setOriginaccount(pTsolicitudeforpayment.getCcuenta_debito());//Socio
        // With no renewal row, the destination keeps the value from an earlier call, or null.
        exchange.setDestinyaccount(this.cuenta_anterior);//Credito
        exchange.setAccountcompany(pTsolicitudeforpayment.getPk().getCpersona_compania());
        
        exchange.setAccountantcode(pTsolicitudeforpayment.getCodigocontable());
        
        exchange.setEvent(pEvent);
        exchange.setSubsystemevent(taccount.getCsubsistema());
    }
    
    /**
     * Agrega una peticion de cambio por el monto del pago de la cuenta.
     *
     * @param pExchangeFinancial peticiones de cambio
     * @param pTaccountforpayment datos de la solicitud
     * @param pEvent evento a utilizar
     * @throws Exception no controlada
     */
    private void addExchangeRequest(ExchangeFinancialRequest pExchangeFinancial,
            Taccountforpayment pTaccountforpayment, String pEvent) throws Exception {
        //obtenemos la moneda de la cuenta de debito
        String currency=taccount.getCmoneda();
        Taccount tdebitaccount=TransactionHelper.getTransactionData().
                        getAccount(pTaccountforpayment.getPk().getCpersona_compania(), pTaccountforpayment.getCcuenta_debito());
        if(tdebitaccount!=null)
                currency=tdebitaccount.getCmoneda();
        
        boolean sameclient=false;
        
        if(tdebitaccount!=null && taccount.getCpersona_cliente().compareTo(tdebitaccount.getCpersona_cliente())==0)
            sameclient=true;
        
        ExchangeRequest exchange = pExchangeFinancial.addExchangeRequest(
                currency, null, pTaccountforpayment.getCmoneda(), 
                pTaccountforpayment.getMonto(), pTaccountforpayment.getPk().getCpersona_compania(), 
                "D", "O", tdebitaccount!=null?tdebitaccount.getCsucursal():null, tdebitaccount!=null?tdebitaccount.getCoficina():null, 
                taccount.getCsucursal(), taccount.getCoficina(), sameclient);
        // Unlike the solicitude variant, no destination account is set here.
        exchange.setOriginaccount(pTaccountforpayment.getCcuenta_debito());//Socio
        exchange.setAccountcompany(pTaccountforpayment.getPk().getCpersona_compania());
        
        exchange.setAccountantcode(pTaccountforpayment.getCodigocontable());
        
        exchange.setEvent(pEvent);
        // The event subsystem is this account's, not the row's.
        exchange.setSubsystemevent(taccount.getCsubsistema());
    }
}
