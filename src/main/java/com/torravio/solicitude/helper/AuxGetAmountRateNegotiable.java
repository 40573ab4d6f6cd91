/*
 * Answers a rate query on the TPRODUCTOTASAS table by reading product, currency, amount, term and
 * frequency criteria and filling the table with rate rows. Without a promotion code, each rate
 * category of the product is matched to a tariff for the amount, term and frequency. Its
 * referential base rate is fetched and the final rate is derived from the tariff's operator and
 * margin. With a promotion code, one promotional tariff is used instead, and only while the
 * promotion is valid on the company's accounting date. Both paths copy each result into shared
 * instance fields that fillTable or fillTableData then read, so those fields must be set before a
 * row is built.
 */
package com.torravio.solicitude.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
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
import java.util.List;

public class AuxGetAmountRateNegotiable extends QueryCommand {

	private static final long serialVersionUID = 1L;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipobanca;

	private String cmoneda;

	private BigDecimal monto;

	private Detail detail;

	private Integer compania;

	private Integer term;

	/**
	 * Raw NEGOCIABLE criterion. The value "1" sends found rows through fillTableData; null or any
	 * other value sends them through fillTable.
	 */
	private String negociable;
	
	/**
	 * Negotiable flag written to each row: taken from the category in the amount path and fixed to
	 * "1" in the promotion path.
	 */
	private String esnegociable;

	private Table table;

	/**
	 * Promotion code. Null selects amountRate; anything else selects promotionRate.
	 */
	private String promotion;

	/**
	 * From here through tasa, the fields hold the current result row. They are overwritten for
	 * each tariff found and read only by fillTable and fillTableData.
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

	private BigDecimal margenmax;

	private BigDecimal margenmin;

	private BigDecimal tasa;
	
	private Integer frecuencia;

	/**
	 * Runs filldata first because both rate paths read the fields it sets. Afterwards, empty
	 * records are dropped and all records are renumbered, so rows added with an explicit number
	 * and rows added without one end up numbered together.
	 */
	public Detail execute(Detail pdetail) throws Exception {
		detail = pdetail;
		filldata();
		if (promotion == null) {
			amountRate();
		} else {
			promotionRate();
		}
		table.clearEmptyRecords();
		table.reassignRecordNumbers();
		return detail;
	}

	/**
	 * Metodo que devuelve los datos del table de query.
	 */
	public void filldata() throws Exception {
		// Every criterion except NEGOCIABLE and CPRODUCTOPROMOCION is dereferenced directly, so a
		// missing criterion or a null value throws here.
		table = detail.findTableByName("TPRODUCTOTASAS");
		csubsistema = table.findCriterionByName("CSUBSISTEMA").getValue()
				.toString();
		cgrupoproducto = table.findCriterionByName("CGRUPOPRODUCTO").getValue()
				.toString();
		cproducto = table.findCriterionByName("CPRODUCTO").getValue()
				.toString();
		ctipobanca = table.findCriterionByName("CTIPOBANCA").getValue()
				.toString();
		cmoneda = table.findCriterionByName("CMONEDA").getValue().toString();
		// PLAZO must be integer text: "360" gives a term of 360, while non-numeric text throws
		// NumberFormatException.
		term = Integer.parseInt(table.findCriterionByName("PLAZO").getValue()
				.toString());
		monto = (BigDecimal) BeanManager.convertObject(table
				.findCriterionByName("MONTO").getValue(), BigDecimal.class);
		compania = detail.getCompany();
		frecuencia = (Integer) BeanManager.convertObject(table.findCriterionByName("FRECUENCIA").getValue(), Integer.class);
		negociable = (table.findCriterionByName("NEGOCIABLE").getValue() != null) ? table
				.findCriterionByName("NEGOCIABLE").getValue().toString()
				: null;
		// A missing CPRODUCTOPROMOCION criterion and a null value both leave promotion null, which
		// routes execute to amountRate.
		if (table.findCriterionByName("CPRODUCTOPROMOCION") != null) {
			promotion = (String) table.findCriterionByName(
					"CPRODUCTOPROMOCION").getValue();
		} else {
			promotion = null;
		}

	}

	/**
	 * Metodo que obtiene la tasa influenciada por el monto y que, consultando con la tabla referencial solicitada, construye la tasa.
	 * 
	 * @throws Exception
	 */
	public void amountRate() throws Exception {
		BigDecimal rate = Constant.BD_ZERO;
		FinancialHelper fh = FinancialHelper.getInstance();
		GetCategoryRates getCategoryRates = new GetCategoryRates();
		getCategoryRates.setParametros(csubsistema, cgrupoproducto, cproducto, ctipobanca, cmoneda, compania, negociable);
		// Records are cleared before the category lookup. If getCategory throws a
		// TorravioException, the method returns with an empty table instead of leaving stale rows.
		table.clearRecords();
		List<Tproductratecategory> lista;
		try {
			lista = getCategoryRates.getCategory();
		} catch (TorravioException e) {
			return;
		}
		if (negociable == null) {
			table.clearRecords();
		} else {
			if (negociable.compareTo("0") == 0)
				table.clearRecords();
		}
		// Each category yields at most one row. A category with no tariff for the amount, term and
		// frequency adds nothing.
		for (Tproductratecategory tproductratecategory : lista) {
			Tproductratetariff tproductratetariff = fh.getTproductratetarifffrecuency(compania, cgrupoproducto, cproducto,
						csubsistema, cmoneda,
						tproductratecategory.getPk().getCategoria(),
						tproductratecategory.getPk().getCgrupobalance(), monto,
						term, frecuencia);
			if (tproductratetariff != null) {
				// The base rate is looked up with the tariff's own company and currency keys, not
				// with the request's fields.
				Treferentialrates treferencialrates = fh.getTreferencialrates(
						tproductratetariff.getPk().getCpersona_compania(),
						tproductratetariff.getCtasareferencial(),
						tproductratetariff.getPk().getCmoneda());
				// For example, base rate 5 with operator "+" and margin 1.5 gives 6.5; getRate
				// covers the other operators.
				rate = getRate(treferencialrates.getTasa(), tproductratetariff
						.getRelacionmatematica(), tproductratetariff.getMargen());
				// The rate-type description is keyed by request language, referential rate code
				// and the default expiry timestamp.
				TreferencialratetypeKey treferencialratetypeKey = new TreferencialratetypeKey(detail.getLanguage(),
							tproductratetariff.getCtasareferencial(), ApplicationDates.getDefaultExpiryTimestamp());
				Treferencialratetype treferencialratetype = Helper.getSession().get(Treferencialratetype.class, treferencialratetypeKey);
				// All result fields are assigned before the row is built, because the builders
				// read nothing else.
				categoriacapital = tproductratecategory.getCategoria_capital();
				cgrupobalancecapital = tproductratecategory.getCgrupobalance_capital();
				categoria = tproductratetariff.getPk().getCategoria();
				cgrupobalance = tproductratecategory.getPk().getCgrupobalance();
				ctasareferencial = tproductratetariff.getCtasareferencial();
				descripcion = treferencialratetype.getDescripcion();
				esnegociable = tproductratecategory.getNegociable();
				tasabase = treferencialrates.getTasa();
				relacionmatematica = tproductratetariff.getRelacionmatematica();
				margen = tproductratetariff.getMargen();
				margenmax = tproductratetariff.getMargenmaximo();
				margenmin = tproductratetariff.getMargenminimo();
				tasa = rate;
				// With negociable "1", fillTableData adds a numbered row itself; otherwise
				// fillTable returns an unnumbered row that is added here.
				if (negociable == null) {
					Record rec = fillTable();
					table.addRecord(rec);
				} else {
					if(negociable.compareTo("1") == 0)
						fillTableData();
					else {
						Record rec = fillTable();
						table.addRecord(rec);
					}
				}
			}
		}
	}

	/**
	 * Este método consulta la promoción vigente del producto a la fecha contable
	 * y, en el caso de haber promoción, construye la tasa según el tipo de moneda
	 * con la tabla referencial correspondiente.
	 * 
	 * @throws Exception
	 */
	private void promotionRate() throws Exception {
		BigDecimal rate = null;
		// This path never clears the table, so when no promotion matches, the table keeps the
		// records it already held.
		Tpromotionproduct promotionproduct = getTpromotionproduct();
		if (promotionproduct != null) {
			// The promotional tariff is looked up with the fixed category "IDEPP" and the
			// liabilities balance group, plus currency, amount, term and frequency.
			Tproductpromotionrate productpromotionrate = FinancialHelper.getInstance()
					.getProductPromotionRateFrecuency(compania, csubsistema, cgrupoproducto, 
					cproducto, promotion, "IDEPP", 
					BalancegroupTypes.LIABILITIES.getCode(), cmoneda, monto, term, frecuencia);
			if (productpromotionrate != null) {
				Treferentialrates referencialrates = FinancialHelper.getInstance().
						getTreferencialrates(
								productpromotionrate.getPk().getCpersona_compania(),
								productpromotionrate.getCtasareferencial(), 
								productpromotionrate.getPk().getCmoneda());
				
				rate = getRate(referencialrates.getTasa(), productpromotionrate.getRelacionmatematica(), productpromotionrate.getMargen());
						TreferencialratetypeKey treferencialratetypeKey = new TreferencialratetypeKey(
								detail.getLanguage(),
								productpromotionrate.getCtasareferencial(), ApplicationDates.getDefaultExpiryTimestamp());
				Treferencialratetype treferencialratetype = Helper.getSession().get(Treferencialratetype.class, treferencialratetypeKey);
				
				// getRate returns null for an operator other than +, - or %, and in that case no
				// row is added.
				if (rate != null) {
					// The capital category is fixed to "PLAEFE" in the liabilities group rather
					// than read from a category.
					categoriacapital = "PLAEFE";
					cgrupobalancecapital = BalancegroupTypes.LIABILITIES.getCode();
					categoria = productpromotionrate.getPk().getCategoria();
					cgrupobalance = productpromotionrate.getPk().getCgrupobalance();
					ctasareferencial = productpromotionrate.getCtasareferencial();
					descripcion = treferencialratetype.getDescripcion();
					tasabase = referencialrates.getTasa();
					relacionmatematica = productpromotionrate.getRelacionmatematica();
					margen = productpromotionrate.getMargen();
					tasa = rate;
					esnegociable="1";
					if (negociable == null){
						Record rec = fillTable();
						table.addRecord(rec);
						} else {
							if(negociable.compareTo("1") == 0)
							{
								fillTableData();
							}else{
								Record rec = fillTable();
								table.addRecord(rec);
							}
						}
				}
			}
		}
	}
	/**
	 * LLena la table
	 */
	private void fillTableData(){		
		// Unlike fillTable, the record is numbered with the current record count and added
		// directly. It writes the same fourteen fields, so both row paths give the same layout.
		Record record = new Record(table.getRecordCount());
		record.findFieldByNameCreate("CATEGORIA").setValue(categoria);
		record.findFieldByNameCreate("CGRUPOBALANCE").setValue(cgrupobalance);
		record.findFieldByNameCreate("CATEGORIA_CAPITAL").setValue(categoriacapital);
		record.findFieldByNameCreate("CGRUPOBALANCE_CAPITAL").setValue(cgrupobalancecapital);
		record.findFieldByNameCreate("DESCRIPCION").setValue(descripcion);
		record.findFieldByNameCreate("CTASAREFERENCIAL").setValue(ctasareferencial);
		record.findFieldByNameCreate("TASABASE").setValue(tasabase);
		record.findFieldByNameCreate("RELACIONMATEMATICA").setValue(relacionmatematica);
		record.findFieldByNameCreate("MARGEN").setValue(margen);
		record.findFieldByNameCreate("MARGENMAXIMO").setValue(margenmax);
		record.findFieldByNameCreate("MARGENMINIMO").setValue(margenmin);
		record.findFieldByNameCreate("TASA").setValue(tasa);
		record.findFieldByNameCreate("CSUBSISTEMA").setValue(csubsistema);
		record.findFieldByNameCreate("ESNEGOCIABLE").setValue(esnegociable);
		table.addRecord(record);
	}

	/**
	 * Matches the company's promotion for the product and code whose key has fhasta at the default
	 * expiry timestamp. The opening date must fall between finicio and fvencimiento, both ends
	 * included.
	 */
	private final String HQL_PROMOTION="from com.torravio.hb.persistence.acco.Tpromotionproduct " + 
											" where pk.cpersona_compania = :cia " +
											"  and pk.csubsistema = :subsystem " + 
											" and pk.cgrupoproducto = :productgroup " +
											" and pk.cproducto = :product " +
											" and pk.cproductopromocion = :promotion" + 
											" and pk.fhasta = :expiredate " +
											" and :opendate between finicio and fvencimiento ";
	/**
	 * Binds every named parameter of HQL_PROMOTION and runs the query read-only. promotionRate
	 * treats a null result as no valid promotion.
	 */
	public Tpromotionproduct getTpromotionproduct() throws Exception {
		UtilHB utilHB = new UtilHB();
		Tpromotionproduct tpromotionproduct = null;
		utilHB.setSentence(HQL_PROMOTION);
		utilHB.setInteger("cia", compania);
		utilHB.setString("subsystem", csubsistema);
		utilHB.setString("productgroup", cgrupoproducto);
		utilHB.setString("product", cproducto);
		utilHB.setString("promotion", promotion);
		utilHB.setTimestamp("expiredate", ApplicationDates.getDefaultExpiryTimestamp());
		// The opening date is the company's accounting date, not the system date.
		utilHB.setDate("opendate", FinancialHelper.getInstance().getAccountingdate(compania, 0).getFcontable());
		utilHB.setReadonly(true);
		tpromotionproduct = (Tpromotionproduct)utilHB.getObject();
		return tpromotionproduct;		
	}
	/**
	 * Obtiene la tasa con la operacion matemática
	 * @throws Exception
	 */
	private BigDecimal getRate(BigDecimal pBaseRate, String pMathematicRelation, BigDecimal pMargin) throws Exception {
		// Each operator is tested in turn. An operator other than +, - or % leaves the result
		// null.
		BigDecimal rate = null;
		if (pMathematicRelation.compareTo("+") == 0)
			rate = pBaseRate.add(pMargin);
		if (pMathematicRelation.compareTo("-") == 0)
			rate = pBaseRate.subtract(pMargin);
		// "%" takes the margin as a percentage of the base rate, scaled to 4 decimals with
		// rounding mode 6 (half-even). For example, base 8 and margin 25 give 8*25/100 = 2.0000.
		if (pMathematicRelation.compareTo("%") == 0)
			rate = pBaseRate.multiply(pMargin).divide(new BigDecimal(100), 4, 6);
		return rate;

	}

	/**
	 * Construye un registro con los datos de la tasa.
	 */
	private Record fillTable() throws Exception {		
		// The record is created without a number and returned; the caller adds it, and execute
		// renumbers it later.
		Record record = new Record();				
		record.findFieldByNameCreate("CATEGORIA").setValue(categoria);
		record.findFieldByNameCreate("CGRUPOBALANCE").setValue(cgrupobalance);
		record.findFieldByNameCreate("CATEGORIA_CAPITAL").setValue(categoriacapital);
		record.findFieldByNameCreate("CGRUPOBALANCE_CAPITAL").setValue(cgrupobalancecapital);
		record.findFieldByNameCreate("DESCRIPCION").setValue(descripcion);
		record.findFieldByNameCreate("CTASAREFERENCIAL").setValue(ctasareferencial);
		record.findFieldByNameCreate("TASABASE").setValue(tasabase);
		record.findFieldByNameCreate("RELACIONMATEMATICA").setValue(relacionmatematica);
		record.findFieldByNameCreate("MARGEN").setValue(margen);
		record.findFieldByNameCreate("MARGENMAXIMO").setValue(margenmax);
		record.findFieldByNameCreate("MARGENMINIMO").setValue(margenmin);
		record.findFieldByNameCreate("TASA").setValue(tasa);
		record.findFieldByNameCreate("CSUBSISTEMA").setValue(csubsistema);
		record.findFieldByNameCreate("ESNEGOCIABLE").setValue(esnegociable);
		return record;
	}
	public BigDecimal getMonto() {
		return monto;
	}

	public void setMonto(BigDecimal monto) {
		this.monto = monto;
	}

	public Detail getDetail() {
		return detail;
	}

	public void setDetail(Detail detail) {
		this.detail = detail;
	}
	
	public Table getTable(){
		return table;
	}
	public String getCgrupoproducto() {
		return cgrupoproducto;
	}
	public String getCproducto() {
		return cproducto;
	}
}
