/*
 * Links a loan account with a view account taken from a solicitude, then hands the detail to the
 * maintenance processor. executeNormal walks the TSOLICITUD records and loads each solicitude and
 * its back-to-back row. Sequence 2 supplies the loan account, and sequence 1 supplies the view
 * account, its subsystem and the credit account; all of these go into one TCUENTABACKTOBACK record
 * together with the spread. When the subsystem is the view code, createAcountViewrate sums the
 * loan's category rates and calls amountRate to fill a TCUENTAVISTATASAS record. State flows
 * through instance fields, so createAcountViewrate must follow executeNormal's loop, and
 * amountRate must follow the rate sum.
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.loan.Tloanaccount;
import com.torravio.hb.persistence.acco.loan.TloanaccountKey;
import com.torravio.hb.persistence.prod.Tproductratecategory;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.hb.persistence.soli.loan.Tbacktobacksolicitude;
import com.torravio.hb.persistence.soli.loan.TbacktobacksolicitudeKey;
import com.torravio.hb.persistence.tariff.Tproductratetariff;
import com.torravio.hb.persistence.tariff.Treferentialrates;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.helper.GetCategoryRates;

import java.math.BigDecimal;
import java.util.List;

/**
 * Este programa genera una cuenta vista y le pone las tasas
 * Esta cuentadesde aqui, cumple las funciones de una cuenta back to back
 */

public class GenerateAcountBacktoBack extends MaintenanceCommand {
	
	/**
	 * These fields are filled by executeNormal (spread, accounts, subsystem, company) and by
	 * createAcountViewrate (product keys, amount, term, loan rate), and amountRate reads them.
	 * They keep their values between calls on the same instance.
	 */
	private  BigDecimal tasaSpread;
	private  String csubsistema;
	private  String cgrupoproducto;
	private  String cproducto;
	private  String ctipobanca;
	private  String cmoneda;
	private  int compania;
	private  String  negociable;
	private  BigDecimal rateMarge;
	private  BigDecimal rateLoan ;
    private  String acountLoan;
    private  String acountview;
    private  BigDecimal monto;
    private  String Subsistema;
    private  int Term;

	public Detail executeNormal(Detail pDetail) throws Exception {
		
		Table tsolicitud =pDetail.findTableByName("TSOLICITUD");
		Table tacountbacktoback = new Table("TCUENTABACKTOBACK","TCUENTABACKTOBACK");
		int secuencia =0;
		String ccuenta =null;
		Long csolicitud = null;
		
		if (tsolicitud != null) {
			
			 // The detail's CSOLICITUD is only a starting value: each record below replaces it, so
			 // the lookup after the loop uses the last record's number.
			 csolicitud = (Long) BeanManager.convertObject(
				        pDetail.findFieldByName("CSOLICITUD").getValue(), Long.class);
			 
			 // Se recupera desde la trx de la solicitud
			 Record recordback = new Record() ;
			 
			 // The one record built before the loop collects fields from both sequences, so the
			 // loan account from sequence 2 and the view and credit accounts from sequence 1 end
			 // up in the same row; other sequences add nothing to it.
			 for (Record record: tsolicitud.getRecords()) {
				 
				 csolicitud = (Long) BeanManager.convertObject(
					        record.findFieldByName("CSOLICITUD").getValue(), Long.class);
				 secuencia = (Integer) BeanManager.convertObject(
						 record.findFieldByName("SECUENCIA").getValue(), Integer.class);
				
				 TsolicitudeKey tsolicitudeKey = new TsolicitudeKey(
						csolicitud, secuencia,  ApplicationDates.getDefaultExpiryTimestamp(),
							                  pDetail.getCompany());
				 
				 Tsolicitude tsolicitude = Helper.getSession().get(Tsolicitude.class, tsolicitudeKey);
				 ccuenta = tsolicitude.getCcuenta();
				 
				 TbacktobacksolicitudeKey tbacktobacksolicitudeKey = new TbacktobacksolicitudeKey(
						                        tsolicitude.getPk().getCsolicitud(),
				            	                tsolicitude.getPk().getSecuencia(), 
					                            tsolicitude.getPk().getCpersona_compania(),
					                            ApplicationDates.getDefaultExpiryTimestamp());
				 
				 Tbacktobacksolicitude tbacktobacksolicitude =
						                          Helper.getSession().get(Tbacktobacksolicitude.class, tbacktobacksolicitudeKey);
				 
				 // Example: records with sequences 1 and 2 set CUENTABACK and CUENTAPRESTAMO on
				 // the detail, and CCUENTA_BACKTOBACK, CCUENTA_CREDITO and CCUENTA on the shared
				 // record.
				 if (secuencia == 2) {
					 recordback.findFieldByNameCreate("CCUENTA").setValue(ccuenta);
					 acountLoan = ccuenta;
					 pDetail.findFieldByName("CUENTAPRESTAMO").setValue(acountLoan);

				 } else if (secuencia == 1) {
					 recordback.findFieldByNameCreate("CCUENTA_BACKTOBACK").setValue(ccuenta);
					 acountview= ccuenta;
					 Subsistema =record.findFieldByName("CSUBSISTEMA").getValue().toString();
					 pDetail.findFieldByName("CUENTABACK").setValue(acountview);
					 recordback.findFieldByNameCreate("CCUENTA_CREDITO").setValue(tbacktobacksolicitude.getCcuenta_credito());
				 }
				
				 ccuenta = null;
			 }	
			
			// The collected row is completed as record 0, with sequence "2", empty FHASTA and
			// VERSIONCONTROL, and the detail's company.
			recordback.setNumber(0);
			recordback.findFieldByNameCreate("SECUENCIA").setValue("2");
			recordback.findFieldByNameCreate("FHASTA").setValue("");
			recordback.findFieldByNameCreate("VERSIONCONTROL").setValue("");
			    
			compania = pDetail.getCompany(); 
			recordback.findFieldByNameCreate("CPERSONA_COMPANIA").setValue(compania);			
			// The spread is always read from the sequence-1 back-to-back row, whichever sequences
			// the loop saw.
			TbacktobacksolicitudeKey tbacktobacksolicitudeKey = new TbacktobacksolicitudeKey(
	                csolicitud, 1,
	                pDetail.getCompany(), ApplicationDates.getDefaultExpiryTimestamp());
	            Tbacktobacksolicitude tbacktobacksolicitude =
	                                     Helper.getSession().get(Tbacktobacksolicitude.class, tbacktobacksolicitudeKey);
	        tasaSpread = tbacktobacksolicitude.getSpreadbacktoback();
	        
	        recordback.findFieldByNameCreate("SPREADBACKTOBACK").setValue(tasaSpread); 
	        tacountbacktoback.addRecord(recordback);
	        pDetail.addTable(tacountbacktoback);
	        
	        // Subsistema is assigned only by a sequence-1 record, and the view-rate table is added
	        // only when it equals the VIEW subsystem code.
	        if (Subsistema.equals(SubsystemTypes.VIEW.getCode())) // Es un subsitema cuenta vista
	        createAcountViewrate(pDetail); //creo cuenta vista
			
			// The processor is loaded by class name and run on the same detail, which now carries
			// TCUENTABACKTOBACK and, for view accounts, TCUENTAVISTATASAS. The detail it returns
			// is not used.
			MaintenanceCommand command = (MaintenanceCommand) Class.forName("com.torravio.processor.maintenance.MaintenanceProcessor").newInstance();
	        command.executeNormal(pDetail);
		    }
		 
		return pDetail;
			
	}
	

	public Detail executeReverse(Detail pDetail) throws Exception {
		
		return pDetail;
		
	} 
	
	/**
	 * Reads the loan account for amount and term, and the view account for its product keys and
	 * currency. It builds a single record 0 for the view account with sequence "1" and tariff "1".
	 * The minimum and maximum term are both the loan's term, and the minimum and maximum amount
	 * are both the loan's amount, so the rates cover exactly that term and amount.
	 */
	protected void createAcountViewrate(Detail pDetail) throws Exception {
		
		TloanaccountKey tloanaccountKey = new TloanaccountKey(acountLoan, ApplicationDates.getDefaultExpiryTimestamp(),
                compania);
		Tloanaccount tloanaccount = Helper.getSession().get(Tloanaccount.class, tloanaccountKey);
		
		TaccountKey taccountKey = new TaccountKey(acountview, ApplicationDates.getDefaultExpiryTimestamp(),
                compania);
		Taccount taccount = Helper.getSession().get(Taccount.class, taccountKey);
		
		csubsistema = taccount.getCsubsistema();  
		cgrupoproducto = taccount.getCgrupoproducto();
		cproducto = taccount.getCproducto();
		ctipobanca = taccount.getCtipobanca();
		cmoneda  = taccount.getCmoneda();
		
		negociable = "1";
		monto = tloanaccount.getMontoprestamo();
		Term = tloanaccount.getPlazo();
        // Example: category rates of 8.5 and 1.5 give a rateLoan of 10.0, and an empty list leaves
        // it at zero.
        rateLoan = Constant.BD_ZERO;
		
		// primero calculo la rateloan
        List<Tcategoriesratesaccount> listtcategoriesratesaccount = FinancialHelper.getInstance()
                .getListTcategoriesratesaccount(compania, acountLoan);
        
		for (Tcategoriesratesaccount tcategoriesratesaccount :listtcategoriesratesaccount) {
			System.out.println("devuser--------"+tcategoriesratesaccount.getTasa());
			rateLoan = rateLoan.add(tcategoriesratesaccount.getTasa());	
		}
		//aqui se le asignan las tasas a la cta.vista
		Table tsolicitudview = new Table("TCUENTAVISTATASAS","TCUENTAVISTATASAS");
		Record recordview = new Record();
		recordview.setNumber(0);
		amountRate(pDetail, recordview);
		recordview.findFieldByNameCreate("CPERSONA_COMPANIA").setValue(compania);
		recordview.findFieldByNameCreate("CCUENTA").setValue(acountview);
		recordview.findFieldByNameCreate("FHASTA").setValue("");
		recordview.findFieldByNameCreate("VERSIONCONTROL").setValue("");
		recordview.findFieldByNameCreate("CMONEDA").setValue(taccount.getCmoneda());
		recordview.findFieldByNameCreate("SECUENCIA").setValue("1");
		recordview.findFieldByNameCreate("CTARIFARIOTASA").setValue("1");
		recordview.findFieldByNameCreate("PLAZOMINIMO").setValue(Term);
		recordview.findFieldByNameCreate("PLAZOMAXIMO").setValue(Term);
		recordview.findFieldByNameCreate("MONTOMINIMO").setValue(monto);
		recordview.findFieldByNameCreate("MONTOMAXIMO").setValue(monto);
		tsolicitudview.addRecord(recordview);
		pDetail.addTable(tsolicitudview);		
		
	}
	
	/**
	 * Sets MARGEN to the loan rate minus the back-to-back spread, for example 10.0 - 2.0 = 8.0. It
	 * fills category, balance group, reference rate, base rate and mathematical relation from each
	 * product tariff found for the view account's categories at the loan's amount and term. Every
	 * match writes the same record, so the last category with a tariff decides the values; if none
	 * is found, only the caller's fields remain.
	 */
	protected void amountRate(Detail pDetail,Record record) throws Exception {
		
        FinancialHelper fh = FinancialHelper.getInstance();
        rateMarge = rateLoan.subtract(tasaSpread);
        GetCategoryRates getCategoryRates   = new GetCategoryRates();
        getCategoryRates.setParametros(csubsistema, cgrupoproducto, cproducto, ctipobanca, cmoneda, compania, negociable);
        List<Tproductratecategory> lista = getCategoryRates.getCategory();
        
        for (Tproductratecategory tproductratecategory : lista) {
            
            Tproductratetariff tproductratetariff = fh.getTproductratetariff(compania, 
            		cgrupoproducto, cproducto,csubsistema,cmoneda,
            		        tproductratecategory.getPk().getCategoria(), 
            		        tproductratecategory.getPk().getCgrupobalance(), monto, Term);
            
            if ( tproductratetariff != null)  {
            	
            	// The base rate comes from the reference rate named by the tariff, looked up by
            	// the tariff's company and currency.
            	Treferentialrates treferencialrates = fh.getTreferencialrates(tproductratetariff.getPk().getCpersona_compania(),
            			tproductratetariff.getCtasareferencial(), tproductratetariff.getPk().getCmoneda());
            	treferencialrates.getTasa();
            	tproductratetariff.getRelacionmatematica();
            	tproductratetariff.getMargen();
            	record.findFieldByNameCreate("CATEGORIA").setValue(tproductratetariff.getPk().getCategoria());
            	record.findFieldByNameCreate("CGRUPOBALANCE").setValue(tproductratecategory.getPk().getCgrupobalance());
            	record.findFieldByNameCreate("CTASAREFERENCIAL").setValue(tproductratetariff.getCtasareferencial());
            	record.findFieldByNameCreate("TASABASE").setValue(treferencialrates.getTasa());
            	record.findFieldByNameCreate("RELACIONMATEMATICA").setValue(tproductratetariff.getRelacionmatematica());
            	record.findFieldByNameCreate("MARGEN").setValue(rateMarge);
            }
             
        }
 
    }

}
