package com.torravio.solicitude.fin;

import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.helper.Constant;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.AccountHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Tliquidationaccount;
import com.torravio.hb.persistence.trans.Titemdefinition;

import java.util.List;

/**
 * Posts, for each liquidation row of one account, a debit and its paired item on that same
 * account, each row as a separate financial transaction.
 */
public class FinancialAccountITF {
    private String accountnumber;
    private Integer company;

    /**
     * Constructor por defecto.
     * 
     * @param pAccountnumber
     *            numero de cuenta.
     * @param pCompany
     *            compañia de la persona.
     */
    public FinancialAccountITF(String pAccountnumber,Integer pCompany) {
        accountnumber = pAccountnumber;
        company = pCompany;
    }

    /**
     * Método principal.<br/>
     * Busca los tliquidationaccount's de la cuenta, si existen, genera una
     * peticion financiera.
     * 
     * @param pFinancialRequest
     *            peticion financiera.
     * @throws Exception
     */
    public void process(FinancialRequest pFinancialRequest) throws Exception {
        
        // Rows are read by the company and account number given in the constructor; the caller's
        // request is reused and overwritten.
        AccountHelper accounthp = new AccountHelper();
        List<Tliquidationaccount> listLiquidationAccount
                            = accounthp.getLiquidationAccount(company,accountnumber);
        
        this.processDebitAccount(listLiquidationAccount, pFinancialRequest);
    }
    
    /**
     * Genera los items que involucran el debito y lo almacena
     * en la solicitud financiera.<br/>
     *
     * @param lTliquidationaccount solicitudes con la forma de debitoa procesar
     * @param pFinancialRequest solicitud financiera.
     */
    public void processDebitAccount(List<Tliquidationaccount> lTliquidationaccount, 
            FinancialRequest pFinancialRequest) throws Exception {
        // With no rows the request is left untouched, items included.
        if (lTliquidationaccount.isEmpty()) {
            return;
        }
        //Limpiamos los items por posible reproceso.
        pFinancialRequest.cleanItems();
        //filtrar los rubros
        for(Tliquidationaccount tliquidationaccount : lTliquidationaccount){
            
            //Armamos la transaccion de la solicitud
            Transaction transaction = new Transaction(tliquidationaccount.getCsubsistema(), 
                tliquidationaccount.getCtransaccion(),
                tliquidationaccount.getVersiontransaccion());
            // The item definition comes from each row's own transaction and version, so rows may
            // use different transactions.
            Titemdefinition titemdefinitionRubro  =
                    transaction.getTitemdefinition(tliquidationaccount.getRubro());
            
            //Actualizar en la solicitude financiera.
            pFinancialRequest.setSubsystem(tliquidationaccount.getCsubsistema());
            // Subsystem, transaction and version are set on the shared request before each post,
            // so after the loop it holds the last row's values.
            pFinancialRequest.setTransaction(tliquidationaccount.getCtransaccion());
            pFinancialRequest.setVersion(tliquidationaccount.getVersiontransaccion());
            addItemRequest(pFinancialRequest, tliquidationaccount, titemdefinitionRubro);
        }
    }

    /**
     * Dado la definicion del rubro, genera la contrapartida.
     * 
     * @param pFinancialRequest transaccion financiera
     * @param pTliquidationaccount datos de la solicitud
     * @param pTitemdefinition definicion del rubro
     * @throws Exception no controlada
     */
    private void addItemRequest(FinancialRequest pFinancialRequest,
            Tliquidationaccount pTliquidationaccount, 
            Titemdefinition pTitemdefinition) throws Exception {        
        
        // Clearing here drops items from any earlier row, so each transaction carries exactly the
        // two items built below.
        pFinancialRequest.cleanItems();
        
        ItemRequest itemdeb = new ItemRequest(pTitemdefinition.getPk().getRubro(), company
                ,accountnumber, Constant.BD_SUBACCOUNT, pTliquidationaccount.getValoraplicado(),
                pTliquidationaccount.getCmoneda());
        pFinancialRequest.addItem(itemdeb);

        // Same account, amount and currency as the debit; only the item differs, taken from the
        // definition's paired item.
        ItemRequest itemcre = new ItemRequest(pTitemdefinition.getRubro_par(), company
                ,accountnumber, Constant.BD_SUBACCOUNT, pTliquidationaccount.getValoraplicado(),
                pTliquidationaccount.getCmoneda());
        pFinancialRequest.addItem(itemcre);
        
        if (!pFinancialRequest.getItems().isEmpty()) {
            //Invocamos la Transaccion Financiera.
            new FinancialTransaction(pFinancialRequest,
                    TransactionHelper.getTransactionData(),
                    TransactionBalance.getBalanceData());
        }
        
    }


}
