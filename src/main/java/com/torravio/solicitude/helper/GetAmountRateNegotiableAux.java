/*
 * Finds the interest rate for a product's amount and term, as the neighbouring command does, but
 * writes each part of the result into its own field of the TPRODUCTOTASAS table's first record
 * instead of one joined text. execute runs filldata to copy the criteria into fields, then takes
 * the category path (amountRate) when no promotion code is given and the promotion path
 * (promotionRate) otherwise. Each path computes the rate with getRate, loads the rate type's
 * description, sets the ten output fields and calls fillTableData, which reads those fields. The
 * same Detail is returned.
 */
package com.torravio.solicitude.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.BalancegroupTypes;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.acco.Tpromotionproduct;
import com.torravio.hb.persistence.gene.Tproductpromotionrate;
import com.torravio.hb.persistence.gene.Treferencialratetype;
import com.torravio.hb.persistence.gene.TreferencialratetypeKey;
import com.torravio.hb.persistence.prod.Tproductratecategory;
import com.torravio.hb.persistence.tariff.Tproductratetariff;
import com.torravio.hb.persistence.tariff.Treferentialrates;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class GetAmountRateNegotiableAux  extends QueryCommand {
	private String csubsistema;
	private String cgrupoproducto;
	private String cproducto;
	private String ctipobanca;
	private String cmoneda;
	private BigDecimal monto;
	private Detail detail;
	private Integer compania;
	private Integer Term;
	private String negociable;
	
	/**
	 * The TPRODUCTOTASAS table of the request; its criteria give the inputs and its first record
	 * takes the outputs.
	 */
	private Table table;
	
	/**
	 * Null means the category path is taken; any other value, even an empty string, leads to the
	 * promotion path.
	 */
	private String promotion;
	
	/**
	 * These ten fields carry one result row from the rate methods to fillTableData; each path sets
	 * all of them right before calling it, so no stale value from an earlier row is written.
	 */
	private String categoria;
	private String cgrupobalance;
	private String categoriacapital;
	private String cgrupobalancecapital;
	private String descripcion;
	private String ctasareferencial;
	private BigDecimal tasabase;
	private String relacionmatematica;
	private BigDecimal margen;
	private BigDecimal tasa;
	@Override
	public Detail execute(Detail pdetail) throws Exception {
		// filldata must run first, since both rate methods and fillTableData read the fields it
		// sets.
		detail=pdetail;
		this.filldata();
		if(promotion==null){
			this.amountRate();
		}
		else{
			this.promotionRate();
		}
		return detail;
	}
	
	/**
	 * The criterion names here (CTIPOBANCA, PLAZO, MONTO, NEGOCIABLE, CPRODUCTOPROMOCION) are
	 * unprefixed. Every one except the promotion code must exist and hold a non-null value,
	 * because toString is called on it directly.
	 */
	public void filldata() throws Exception{
		table=detail.findTableByName("TPRODUCTOTASAS");
		csubsistema= table.findCriterionByName("CSUBSISTEMA").getValue().toString();
		cgrupoproducto= table.findCriterionByName("CGRUPOPRODUCTO").getValue().toString();
		cproducto= table.findCriterionByName("CPRODUCTO").getValue().toString();
		ctipobanca= table.findCriterionByName("CTIPOBANCA").getValue().toString();
		cmoneda= table.findCriterionByName("CMONEDA").getValue().toString();
		// PLAZO must be text that parses as an integer, or parseInt throws NumberFormatException.
		this.Term=Integer.parseInt(table.findCriterionByName("PLAZO").getValue().toString());
		this.monto	= (BigDecimal)BeanManager.convertObject(table.findCriterionByName("MONTO").getValue(), BigDecimal.class );
		compania=detail.getCompany();
		this.negociable=table.findCriterionByName("NEGOCIABLE").getValue().toString();
		// The promotion criterion is optional; when it is missing the field is set back to null,
		// which clears any code from an earlier call.
		if(table.findCriterionByName("CPRODUCTOPROMOCION")!=null){			
			this.promotion=(String)table.findCriterionByName("CPRODUCTOPROMOCION").getValue();
		}
		else{
			this.promotion=null;
		}
	}
	
	
	
	/**
	 * GetCategoryRates throws when no category exists. Every category with a matching tariff
	 * overwrites the same first record, so with two matching tariffs only the second one's values
	 * remain.
	 */
	public void amountRate() throws Exception{
		BigDecimal rate=Constant.BD_ZERO;
		FinancialHelper fh=FinancialHelper.getInstance();
		GetCategoryRates getCategoryRates=new GetCategoryRates();
		getCategoryRates.setParametros(csubsistema, cgrupoproducto, cproducto, ctipobanca, cmoneda, compania, negociable);
		List<Tproductratecategory> lista=getCategoryRates.getCategory();
		for(Tproductratecategory tproductratecategory: lista){
			Tproductratetariff tproductratetariff=fh.getTproductratetariff(compania, cgrupoproducto, cproducto, csubsistema, cmoneda, tproductratecategory.getPk().getCategoria(), tproductratecategory.getPk().getCgrupobalance(), this.monto, this.Term);
			if(tproductratetariff!=null){
				// The base rate uses the tariff's own company and currency keys, not the request's
				// fields.
				Treferentialrates treferencialrates=fh.getTreferencialrates(tproductratetariff.getPk().getCpersona_compania(), tproductratetariff.getCtasareferencial(), tproductratetariff.getPk().getCmoneda());
		    	rate=this.getRate(treferencialrates.getTasa(), tproductratetariff.getRelacionmatematica(), tproductratetariff.getMargen());
	    		// The description is keyed by request language, referential rate code and the
	    		// default expiry timestamp.
	    		TreferencialratetypeKey treferencialratetypeKey=new TreferencialratetypeKey(detail.getLanguage(), tproductratetariff.getCtasareferencial(), ApplicationDates.getDefaultExpiryTimestamp());
	    		Treferencialratetype treferencialratetype=Helper.getSession().get(Treferencialratetype.class,treferencialratetypeKey);
	    		// The capital category and balance group come from the category row, while
	    		// categoria comes from the tariff's key.
	    		categoriacapital=tproductratecategory.getCategoria_capital();
	    		cgrupobalancecapital=tproductratecategory.getCgrupobalance_capital();
	    		categoria=tproductratetariff.getPk().getCategoria();
	    		cgrupobalance=tproductratecategory.getPk().getCgrupobalance();
	    		ctasareferencial=tproductratetariff.getCtasareferencial();
	    		descripcion=treferencialratetype.getDescripcion();
	    		tasabase=treferencialrates.getTasa();
	    		relacionmatematica=tproductratetariff.getRelacionmatematica();
	    		margen=tproductratetariff.getMargen();
	    		tasa=rate;
	    		fillTableData();
			}
		}
	}
	
	/**
	 * An active promotion row must exist; the rate is then looked up with the literal "IDEPP", the
	 * liabilities balance group code, currency, amount and term, and a null from either lookup
	 * writes nothing.
	 */
	private void promotionRate() throws Exception{
		BigDecimal rate=null;
		Tpromotionproduct promotionproduct= getTpromotionproduct();
		if(promotionproduct!=null){
			Tproductpromotionrate productpromotionrate=FinancialHelper.getInstance().getProductPromotionRate(compania, csubsistema, cgrupoproducto, cproducto, promotion, "IDEPP",BalancegroupTypes.LIABILITIES.getCode(), cmoneda, monto, Term);
			if(productpromotionrate!=null){
				Treferentialrates referencialrates=FinancialHelper.getInstance().getTreferencialrates(productpromotionrate.getPk().getCpersona_compania(), productpromotionrate.getCtasareferencial(), productpromotionrate.getPk().getCmoneda());
				rate=this.getRate(referencialrates.getTasa(), productpromotionrate.getRelacionmatematica(), productpromotionrate.getMargen());
		    	TreferencialratetypeKey treferencialratetypeKey=new TreferencialratetypeKey(detail.getLanguage(), productpromotionrate.getCtasareferencial(), ApplicationDates.getDefaultExpiryTimestamp());
		    	Treferencialratetype treferencialratetype=Helper.getSession().get(Treferencialratetype.class,treferencialratetypeKey);
				// A null rate means the relation was not +, - or %, and then the record is left
				// untouched.
				if(rate!=null){
		    		// On this path the capital category is the literal "PLAEFE" and the capital
		    		// balance group is the liabilities code, not values read from a category.
		    		categoriacapital="PLAEFE";
		    		cgrupobalancecapital=BalancegroupTypes.LIABILITIES.getCode();
		    		categoria=productpromotionrate.getPk().getCategoria();
		    		cgrupobalance=productpromotionrate.getPk().getCgrupobalance();
		    		ctasareferencial=productpromotionrate.getCtasareferencial();
		    		descripcion=treferencialratetype.getDescripcion();
		    		tasabase=referencialrates.getTasa();
		    		relacionmatematica=productpromotionrate.getRelacionmatematica();
		    		margen=productpromotionrate.getMargen();
		    		tasa=rate;
		    		fillTableData();
				}
			}
		}
	}
	
	
	// Writes the current rate values into the first record of the table
	private void fillTableData(){
		// The table needs at least one record, or record stays null when the fields are set.
		// Unlike the inputs, only CSUBSISTEMA is written back.
		Record record=null;
		Iterator<Record> iterador= table.getRecords().iterator();
		if(iterador.hasNext()){
			record=iterador.next();
		}
		record.findFieldByName("CATEGORIA").setValue(categoria);
		record.findFieldByName("CGRUPOBALANCE").setValue(cgrupobalance);
		record.findFieldByName("CATEGORIA_CAPITAL").setValue(categoriacapital);
		record.findFieldByName("CGRUPOBALANCE_CAPITAL").setValue(cgrupobalancecapital);
		record.findFieldByName("DESCRIPCION").setValue(descripcion);
		record.findFieldByName("CTASAREFERENCIAL").setValue(ctasareferencial);
		record.findFieldByName("TASABASE").setValue(tasabase);
		record.findFieldByName("RELACIONMATEMATICA").setValue(relacionmatematica);
		record.findFieldByName("MARGEN").setValue(margen);
		record.findFieldByName("TASA").setValue(tasa);
		record.findFieldByName("CSUBSISTEMA").setValue(csubsistema);
	}
	
	/**
	 * Selects the promotion by company, subsystem, product group, product and code at the default
	 * expiry timestamp, and only when its start and end dates enclose the accounting date.
	 */
	private String HQL_PROMOTION=
		"from com.torravio.hb.persistence.acco.Tpromotionproduct " +
		" where pk.cpersona_compania = :cia " +
		"  and pk.csubsistema = :subsystem " +
		"  and pk.cgrupoproducto = :productgroup " +
		"  and pk.cproducto = :product " +
		"  and pk.cproductopromocion = :promotion " +
		"and pk.fhasta = :expiredate " +
		" and :opendate between finicio and fvencimiento ";
	
	/**
	 * Binds the fields set by filldata; opendate is the accounting date that FinancialHelper
	 * returns for the company with argument 0. promotionRate takes a null result to mean no active
	 * promotion.
	 */
	public Tpromotionproduct getTpromotionproduct() throws Exception{
		UtilHB utilHB=new UtilHB();
		Tpromotionproduct tpromotionproduct=null;
		utilHB.setSentence(HQL_PROMOTION);
	    utilHB.setInteger("cia", compania);
	    utilHB.setString("subsystem", csubsistema);
	    utilHB.setString("productgroup", cgrupoproducto);
	    utilHB.setString("product", cproducto);
	    utilHB.setString("promotion", promotion);
	    utilHB.setTimestamp("expiredate", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setDate("opendate",FinancialHelper.getInstance().getAccountingdate(compania,0).getFcontable());
		utilHB.setReadonly(true);
		tpromotionproduct=(Tpromotionproduct)utilHB.getObject();
		return tpromotionproduct;
	}
	
	// Applies the margin to the base rate according to the mathematical relation (+, -, %)
	private BigDecimal getRate(BigDecimal pBaseRate,String pMathematicRelation,BigDecimal pMargin) throws Exception{
   	 // The relations are tested one after another; any other value leaves rate null. For base 8.00
   	 // and margin 2.00 the result is 10.00 for "+" and 6.00 for "-"; for "%" it is 16.0000 divided
   	 // by 100, giving 0.1600 at scale 4 with rounding mode 6, BigDecimal.ROUND_HALF_EVEN.
   	 BigDecimal rate=null;
    	if(pMathematicRelation.compareTo("+")==0){
			rate=pBaseRate.add(pMargin);
		}
		if(pMathematicRelation.compareTo("-")==0){
			rate=pBaseRate.subtract(pMargin);
		}
		if(pMathematicRelation.compareTo("%")==0){
			rate=pBaseRate.multiply(pMargin).divide(new BigDecimal(100),4,6);
		}
		return rate;

   }
}
