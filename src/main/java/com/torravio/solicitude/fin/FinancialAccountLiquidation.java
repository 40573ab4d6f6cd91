package com.torravio.solicitude.fin;

import com.torravio.dto.financial.ExchangeRequest;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.exchange.ExchangeFinancialRequest;
import com.torravio.fin.helper.AccountHelper;
import com.torravio.hb.persistence.acco.Tliquidationaccount;

import java.util.List;

/**
 * Turns liquidation rows of one account into exchange requests and processes them against the
 * caller's financial request.
 */
public class FinancialAccountLiquidation {
    private final String accountnumber;
    private final Integer company;
    

    /**
     * Constructor por defecto.
     *
     * @param pAccountnumber numero de cuenta.
     * @param pCompany compañia de la persona.
     */
    public FinancialAccountLiquidation(String pAccountnumber, Integer pCompany) {
        this.accountnumber = pAccountnumber;
        this.company = pCompany;
    }

    /**
     * Método principal.<br/>
     * Busca los tliquidationaccount's de la cuenta, si existen, genera una
     * peticion financiera.
     *
     * @param pFinancialRequest peticion financiera.
     * @throws Exception
     */
    public void process(FinancialRequest pFinancialRequest) throws Exception {

        AccountHelper accounthp = new AccountHelper();
        List<Tliquidationaccount> listLiquidationAccount
                = accounthp.getLiquidationAccount(company, accountnumber);

        this.processDebitAccount(listLiquidationAccount, pFinancialRequest);
    }
    
    
    /**
     * Same lookup as process, but filters rows on the debit flag alone.
     */
    public void processDebit(FinancialRequest pFinancialRequest) throws Exception {

        AccountHelper accounthp = new AccountHelper();
        List<Tliquidationaccount> listLiquidationAccount
                = accounthp.getLiquidationAccount(company, accountnumber);
        this.processOnlyDebitAccount(listLiquidationAccount, pFinancialRequest);
    }

    /**
     * Genera los items que involucran el debito y lo almacena en la solicitud
     * financiera.<br/>
     *
     * @param lTliquidationaccount solicitudes con la forma de debito
     * a procesar
     * @param pFinancialRequest solicitud financiera.
     */
    public void processDebitAccount(List<Tliquidationaccount> lTliquidationaccount,
            FinancialRequest pFinancialRequest) throws Exception {
        // Returns before clearing, so an empty list leaves existing items in the request.
        if (lTliquidationaccount.isEmpty()) {
            return;
        }
        //Limpiamos los items por posible reproceso.
        pFinancialRequest.cleanItems();
        ExchangeFinancialRequest exchange = new ExchangeFinancialRequest();
        //filtrar los rubros
        for (Tliquidationaccount tliquidationaccount : lTliquidationaccount) {                           
                // Flags are compared with "1", so null or any other value counts as not set. Rows
                // flagged as cuota are skipped even when caja or debito is set.
                if("1".equals(tliquidationaccount.getCuota()))
                    continue;                
                // A row that passes the cuota check still needs caja or debito set to be kept.
                if(!(("1".equals(tliquidationaccount.getCaja())) 
                        || "1".equals(tliquidationaccount.getDebito())))
                    continue;
                this.addExchangeRequest(exchange,tliquidationaccount);                
        }        
        // Items were already cleared above, so if every row was filtered out the request ends with
        // no items and nothing is processed.
        if(!exchange.getlExchangerequest().isEmpty())
            exchange.process(pFinancialRequest);
    }
    
    public void processOnlyDebitAccount(List<Tliquidationaccount> lTliquidationaccount,
            FinancialRequest pFinancialRequest) throws Exception {
        if (lTliquidationaccount.isEmpty()) {
            return;
        }
        //Limpiamos los items por posible reproceso.
        pFinancialRequest.cleanItems();
        ExchangeFinancialRequest exchange = new ExchangeFinancialRequest();
        //filtrar los rubros
        for (Tliquidationaccount tliquidationaccount : lTliquidationaccount) {                                        
                // Here only the debito flag counts; cuota and caja are ignored.
                if("1".equals(tliquidationaccount.getDebito()))
                this.addExchangeRequest(exchange,tliquidationaccount);                
        }        
        if(!exchange.getlExchangerequest().isEmpty())
            exchange.process(pFinancialRequest);
    }

    /**
     * Agrega una peticion de cambio por el valor aplicado de la liquidacion.
     *
     * @param pExchangeFinancial peticiones de cambio
     * @param pTliquidationaccount datos de la liquidacion
     * @throws Exception no controlada
     */
    private void addExchangeRequest(ExchangeFinancialRequest pExchangeFinancial,                        
            Tliquidationaccount pTliquidationaccount) throws Exception {
        // Origin and target use the same currency and the same applied value; branch and office
        // arguments are null.
        ExchangeRequest exchange=pExchangeFinancial.addExchangeRequest(pTliquidationaccount.getCmoneda(), 
                pTliquidationaccount.getValoraplicado(), 
                pTliquidationaccount.getCmoneda(), 
                pTliquidationaccount.getValoraplicado(), 
                pTliquidationaccount.getPk().getCpersona_compania(), 
                "D", "O", null, null, null, null, false);
        exchange.setOriginaccount(pTliquidationaccount.getPk().getCcuenta());
        exchange.setAccountcompany(pTliquidationaccount.getPk().getCpersona_compania());
        exchange.setSubsystemtransaction(pTliquidationaccount.getCsubsistema());
        exchange.setTransaction(pTliquidationaccount.getCtransaccion());
        exchange.setVersion(pTliquidationaccount.getVersiontransaccion());
        // Transaction and item are taken from the row rather than looked up by event.
        exchange.setItem(pTliquidationaccount.getRubro());
    }
}
