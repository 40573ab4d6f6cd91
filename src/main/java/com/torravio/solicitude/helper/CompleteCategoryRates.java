/*
 * Builds the TSOLICITUDCATEGORIASTASAS table of a request with one row per rate category that has
 * a tariff for the requested amount and term. Each row carries the referential base rate, the
 * tariff's operator and margin, and the derived rate. Input is read from plain fields of the
 * detail by filldata, which must run before generateTproductotasas; executeNormal calls them in
 * that order. Reversal returns the detail unchanged.
 */
package com.torravio.solicitude.helper;

import com.torravio.common.BeanManager;
import com.torravio.common.helper.Constant;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.prod.Tproductratecategory;
import com.torravio.hb.persistence.tariff.Tproductratetariff;
import com.torravio.hb.persistence.tariff.Treferentialrates;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;
import java.util.List;

import org.apache.log4j.Logger;

public class CompleteCategoryRates extends MaintenanceCommand  {
	private Logger log = TorravioLogger.getLogger();
	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipobanca;

	private String cmoneda;

	private BigDecimal monto;

	private Detail detail;

	private Integer compania;

	private Integer Term;

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		detail = pDetail;
		filldata();
		generateTproductotasas();
		return detail;
	}

	public Detail executeReverse(Detail detail) throws Exception {
		return detail;
	}
	
	
	/**
	 * Every field is dereferenced directly, so a missing field or a null value throws. PLAZO must
	 * be integer text.
	 */
	public void filldata() throws Exception {
		csubsistema = detail.findFieldByName("CSUBSISTEMA").getValue().toString();
		cgrupoproducto = detail.findFieldByName("CGRUPOPRODUCTO").getValue().toString();
		cproducto = detail.findFieldByName("CPRODUCTO").getValue().toString();
		ctipobanca = detail.findFieldByName("CTIPOBANCA").getValue().toString();
		cmoneda = detail.findFieldByName("CMONEDA").getValue().toString();
		Term = Integer.parseInt(detail.findFieldByName("PLAZO").getValue().toString());
		monto = (BigDecimal) BeanManager.convertObject(detail.findFieldByName("MONTO").getValue(), BigDecimal.class);
		compania = detail.getCompany();
	}

	
	public void generateTproductotasas() throws Exception {
		Field campo = null;
		BigDecimal rate = Constant.BD_ZERO;
		FinancialHelper fh = FinancialHelper.getInstance();
		// The table is created and attached when absent, then always emptied, so the output holds
		// only the rows built below.
		Table table = detail.findTableByName("TSOLICITUDCATEGORIASTASAS");
		if(table==null)
		{
			table =new Table("TSOLICITUDCATEGORIASTASAS","tsolicitudcategoriastasas1");
			detail.addTable(table);
		}
		table.clearRecords();
		GetCategoryRates getCategoryRates = new GetCategoryRates();
		// A null negotiable filter is passed to the category lookup.
		getCategoryRates.setParametros(csubsistema, cgrupoproducto, cproducto, ctipobanca, cmoneda, compania,null);
		List<Tproductratecategory> lista=getCategoryRates.getCategory(); 
		for (Tproductratecategory tproductratecategory : lista)
		{
			Record recordFormulario=new Record();
			// This tariff lookup takes no frequency, unlike the frequency-aware lookup used by
			// AuxGetAmountRateNegotiable.
			Tproductratetariff tproductratetariff=fh.getTproductratetariff(compania, cgrupoproducto, cproducto, csubsistema, cmoneda, tproductratecategory.getPk().getCategoria(), tproductratecategory.getPk().getCgrupobalance(), monto,Term);
			log.debug(compania+","+cgrupoproducto+","+cproducto+","+csubsistema+","+cmoneda+","+tproductratecategory.getPk().getCategoria()+","+ tproductratecategory.getPk().getCgrupobalance()+","+ monto+","+Term);
			log.debug(tproductratetariff);
			// Categories without a tariff for this amount and term are skipped, so the table can
			// have fewer rows than there are categories.
			if(tproductratetariff==null)
				continue;
			Treferentialrates treferencialrates=fh.getTreferencialrates(tproductratetariff.getPk().getCpersona_compania(),tproductratetariff.getCtasareferencial(),tproductratetariff.getPk().getCmoneda());
			BigDecimal baserate = treferencialrates.getTasa();
			String operator = tproductratetariff.getRelacionmatematica();
			BigDecimal value = tproductratetariff.getMargen();
			// For example, base 6 with "-" and margin 0.5 gives 5.5. "%" gives base*margin/100 at
			// 4 decimals with half-even rounding, so base 8 with margin 25 gives 2.0000.
			if(operator.compareTo("+")==0)				
				rate= baserate.add(value);
			else if(operator.compareTo("-")==0)				
				rate= baserate.subtract(value);
			else if(operator.compareTo("%")==0){
				rate= baserate.multiply(value);
				rate= rate.divide(new BigDecimal(100),4,6);
			}							
			// SECUENCIA is "1" on every row. No description, margin limits or negotiable flag are
			// written here, unlike the rows of the query helper.
			campo = new Field("SECUENCIA", "1");
			recordFormulario.addField(campo);	
			campo = new Field("CATEGORIA_CAPITAL", tproductratecategory.getCategoria_capital());
			recordFormulario.addField(campo);
			campo = new Field("CGRUPOBALANCE_CAPITAL", tproductratecategory.getCgrupobalance_capital());
			recordFormulario.addField(campo);			
			campo = new Field("CATEGORIA", tproductratecategory.getPk().getCategoria());
			recordFormulario.addField(campo);
			campo = new Field("CGRUPOBALANCE", tproductratecategory.getPk().getCgrupobalance());
			recordFormulario.addField(campo);			
			campo = new Field("CTASAREFERENCIAL", tproductratetariff.getCtasareferencial());
			recordFormulario.addField(campo);
			campo = new Field("TASABASE", baserate);
			recordFormulario.addField(campo);
			campo = new Field("RELACIONMATEMATICA", operator);
			recordFormulario.addField(campo);
			campo = new Field("MARGEN", value);
			recordFormulario.addField(campo);
			campo = new Field("TASA", rate);
			recordFormulario.addField(campo);
			table.addRecord(recordFormulario);
		}	
	}
}
