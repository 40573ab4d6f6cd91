package com.torravio.solicitude.fin;

import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.helper.Constant;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.PaymentTypes;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.soli.Tsolicitudefordisbursement;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.solicitude.helper.SolicitudeEventTypes;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.util.List;

/**
 * Credits disbursement solicitudes of one account: each CRE row debits this account and credits
 * the row's credit account, all in one financial transaction.
 */
public class FinancialDisbursement {
    private String accountnumber;
    private Integer company;
    private String subsystem;

    /**
     * Constructor por defecto.
     * 
     * @param pAccountnumber
     *            numero de cuenta.
     * @param pCompany
     *            compañia de la persona.
     * @param pSubsystem
     *            subsistema.
     */
    public FinancialDisbursement(String pAccountnumber, Integer pCompany, String pSubsystem) {
        accountnumber = pAccountnumber;
        company = pCompany;
        subsystem = pSubsystem;
    }

    /**
     * Método principal.<br/>
     * Busca las solicitudes de desembolso de la cuenta, si existen, genera
     * una peticion financiera.
     * 
     * @param pFinancialRequest
     *            peticion financiera.
     * @throws Exception
     */
    public void process(FinancialRequest pFinancialRequest) throws Exception {
        List<Tsolicitudefordisbursement> lTsolicitudefordisbursement = SolicitudeHelper.getInstance().getForDisbursementSolicitude(
                company, accountnumber);
        this.processCreditAccount(lTsolicitudefordisbursement, pFinancialRequest);
    }
    
    /**
     * Genera los items que involucran el credito y lo almacena
     * en la solicitud financiera.<br/>
     *
     * @param lTsolicitudefordisbursement solicitudes con la forma de desembolso
     *                                    a procesar
     * @param pFinancialRequest solicitud financiera.
     */
    public void processCreditAccount(List<Tsolicitudefordisbursement> lTsolicitudefordisbursement, 
            FinancialRequest pFinancialRequest) throws Exception {
        // Returns before clearing, so an empty list keeps the request's existing items.
        if (lTsolicitudefordisbursement.isEmpty()) {
            return;
        }
        //Limpiamos los items por posible reproceso.
        pFinancialRequest.cleanItems();
        
        //Buscar el rubro/codigo contable por el evento.
        Tsubsystemtransactionevent teventsubsystemid =
                FinancialHelper.getInstance().getTsubsystemtransactionevent(subsystem,
                SolicitudeEventTypes.SOLICITUDE_CREDIT.name(), company);
        
        //Armamos la transaccion de la solicitud
        Transaction transaction = 
                SolicitudeEventTypes.SOLICITUDE_CREDIT.fillTransaction(subsystem, company, 
                pFinancialRequest);
        // The item definition is resolved once from the SOLICITUDE_CREDIT event of this subsystem
        // and company, and is shared by all rows.
        Titemdefinition titemdefinition = 
                transaction.getTitemdefinition(teventsubsystemid.getRubro());
        
        //filtrar los rubros
        for(Tsolicitudefordisbursement tsolicitudefordisbursement : lTsolicitudefordisbursement){
            
            // Only rows whose form equals CRE are used; the form must not be null, since
            // String.compareTo throws on a null argument.
            if( PaymentTypes.CRE.name().compareTo(tsolicitudefordisbursement.getCformadesembolso())==0)
                this.addItemRequest(pFinancialRequest, titemdefinition, tsolicitudefordisbursement);
                        
        }
        // All rows go into one transaction; it is posted only if at least one row passed both
        // filters.
        if(!pFinancialRequest.getItems().isEmpty()){
            //Invocamos la Transaccion Financiera.
            new FinancialTransaction(pFinancialRequest,
                    TransactionHelper.getTransactionData(),
                    TransactionBalance.getBalanceData());
        }
    }

    /**
     * Dado la definicion del rubro, genera la contrapartida.
     * 
     * @param pFinancialRequest transaccion financiera
     * @param pTitemdefinition definicion del rubro
     * @param pTsolicitudefordisbursement datos de la solicitud
     * @throws Exception no controlada
     */
    private void addItemRequest(FinancialRequest pFinancialRequest, 
            Titemdefinition pTitemdefinition,
            Tsolicitudefordisbursement pTsolicitudefordisbursement) throws Exception {
        // Null or zero amounts add no items, so such rows never reach the transaction.
        if (pTsolicitudefordisbursement.getMonto() == null 
                || pTsolicitudefordisbursement.getMonto().compareTo(Constant.BD_ZERO)==0 ) {
            return;
        }
        
        ItemRequest itemdeb = new ItemRequest(pTitemdefinition.getPk().getRubro(), 
                company,accountnumber, Constant.BD_SUBACCOUNT,
                pTsolicitudefordisbursement.getMonto(), pTsolicitudefordisbursement.getCmoneda());
        pFinancialRequest.addItem(itemdeb);
        // The paired item goes to the row's credit account, with the same amount and currency as
        // the debit on this account.
        ItemRequest itemcre = new ItemRequest(pTitemdefinition.getRubro_par(), 
                company,pTsolicitudefordisbursement.getCcuenta_credito(),
                Constant.BD_SUBACCOUNT, pTsolicitudefordisbursement.getMonto(),
                pTsolicitudefordisbursement.getCmoneda());
        // The accounting code is set only when the row carries one; otherwise the item is left as
        // constructed.
        if (pTsolicitudefordisbursement.getCodigocontable()!=null){
            itemcre.setAccountingcode(pTsolicitudefordisbursement.getCodigocontable());
        }
        pFinancialRequest.addItem(itemcre);
    }
}
