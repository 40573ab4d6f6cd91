/*
 * Lists the product, product-group and currency combinations of the caller's company in the
 * "TPRODUCTOMONEDA" table, one page at a time, with their descriptions in the caller's language.
 * execute stores the table, language and company in fields, then fillTable asks getproduct for the
 * rows. getproduct lets getCondiciones extend the HQL with optional exists subqueries built from
 * three related criteria groups. It then binds the parameters, runs the query and sets the
 * more-pages flag. fillTable turns each row into a Record, looking up each description by key at
 * the default expiry timestamp.
 */
package com.torravio.view.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.gene.Tcurrency;
import com.torravio.hb.persistence.gene.TcurrencyKey;
import com.torravio.hb.persistence.prod.Tproduct;
import com.torravio.hb.persistence.prod.TproductKey;
import com.torravio.hb.persistence.prod.Tproductgroup;
import com.torravio.hb.persistence.prod.TproductgroupKey;
import com.torravio.processor.query.QueryCommand;
import com.torravio.query.GetFieldsTable;
import com.torravio.query.QueryHelper;

import java.util.List;

public class ObtainInformationGroupProduct extends QueryCommand{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Opens an exists subquery over required-product rows that share tpm's company, subsystem,
	 * group and product and are current at pfhasta. It is left unclosed so getCondiciones can
	 * append the screen's "tpr" filter and the closing parenthesis.
	 */
	private final String HQL_PRODUCTO_REQUERIDO="" +
	" and exists (select 1 from com.torravio.hb.persistence.prod.Tproductrequired tpr " +
	" where tpr.pk.cpersona_compania=tpm.pk.cpersona_compania " +
	" and tpr.pk.csubsistema=tpm.pk.csubsistema " +
	" and tpr.pk.cgrupoproducto=tpm.pk.cgrupoproducto " +
	" and tpr.pk.cproducto=tpm.pk.cproducto " +
	" and tpr.pk.fhasta=:pfhasta ";
	
	/**
	 * Join fragment for the non-loan case: it ties the loan product row to tpm through its
	 * back-to-back subsystem, group and product columns rather than through its own key.
	 */
	private final String HQL_BACKTOBACKPLAZO=" and "
		+ " tl.csubsistema_backtoback= tpm.pk.csubsistema " +
		" and tl.cgrupoproducto_backtoback=tpm.pk.cgrupoproducto " +
		" and tl.cproducto_backtoback=tpm.pk.cproducto ";
	
	/**
	 * Opens an exists subquery over current loan-product rows aliased tl. getCondiciones always
	 * follows it with one of the two join fragments, the "tl" filter and a closing parenthesis.
	 */
	private final String HQL_BACKTOBACK_PRODUCTO=" and exists (" +
		"select 1 from com.torravio.hb.persistence.prod.loan.Tloanproduct tl " +
		" where tl.pk.fhasta=:pfhasta ";
	
	/**
	 * Join fragment for the loan case, matching tl's own key fields to tpm.
	 */
	private final String HQL_BACKTOBACKPRESTAMO=" and tl.pk.csubsistema=tpm.pk.csubsistema " +
	" and tl.pk.cgrupoproducto=tpm.pk.cgrupoproducto " +
	" and tl.pk.cproducto=tpm.pk.cproducto ";
	
	/**
	 * Opens an exists subquery over loan-currency rows that match tpm on every key part including
	 * banking type, left open for the "tmc" filter and closing parenthesis.
	 */
	private final String HQL_BACKTOBACKMONEDA=" and exists (select 1 from com.torravio.hb.persistence.prod.loan.Tloancurrency tmc" +
	" where tmc.pk.csubsistema=tpm.pk.csubsistema " +
	" and tmc.pk.cgrupoproducto=tpm.pk.cgrupoproducto " +
	" and tmc.pk.cproducto=tpm.pk.cproducto " +
	" and tmc.pk.fhasta=:pfhasta " +
	" and tmc.pk.cpersona_compania=tpm.pk.cpersona_compania " +
	" and tmc.pk.ctipobanca = tpm.pk.ctipobanca ";
	
	private String hqlINFORMATIONPRODUCTO =" select distinct tpm.pk.cpersona_compania,tpm.pk.csubsistema, " +
	" tpm.pk.cgrupoproducto, tpm.pk.cproducto , tpm.pk.cmoneda, tpm.versioncontrol  " +
	" from com.torravio.hb.persistence.prod.Tproductcurrency tpm" +
	" where pk.cpersona_compania=:compania ";
	
	/**
	 * This is the sentence that is run, and getCondiciones grows it with +=. fillTable reads the
	 * selected columns by position (1 subsystem, 2 group, 3 product, 4 banking type, 5 currency),
	 * so reordering them changes what lands in each field.
	 */
	private String hqlINFORMATIONPRODUCTO2 =" select distinct tpm.pk.cpersona_compania, tpm.pk.csubsistema, " +
	" tpm.pk.cgrupoproducto, tpm.pk.cproducto , tpm.pk.ctipobanca, tpm.pk.cmoneda, tpm.versioncontrol  " +
	" from com.torravio.hb.persistence.prod.Tproductratecategory tpm" +
	" where pk.cpersona_compania=:compania ";
	
	
	/**
	 * Set by execute and read by getproduct, getCondiciones and fillTable, so execute has to run
	 * before the other methods.
	 */
	private Table tableProduct;
	private Integer compania;
	private String cidioma;
	
	public Detail execute(Detail pDetail) throws Exception {
		tableProduct = pDetail.findTableByName("TPRODUCTOMONEDA");//tabla de la jsp
		cidioma = pDetail.getLanguage();
		compania = pDetail.getCompany();
		fillTable();
		return pDetail;
	}
	
	/**
	 * Returns one page of Object[] rows for the table's page number and page size, and records on
	 * the table whether another page follows.
	 */
	public List getproduct() throws Exception{
		
		Integer page = tableProduct.getPageNumber();
		Integer recordperpage = tableProduct.getRequestedRecords();
		// The CSUBSISTEMA criterion must be present with a value; otherwise this line throws
		// before any query is built.
		String productoPrestamo= tableProduct.findCriterionByName("CSUBSISTEMA").getValue().toString();
		
		UtilHB utilHB = new UtilHB();
		GetFieldsTable criteriosTproducto = new GetFieldsTable(this.tableProduct);
		criteriosTproducto.completeCriteria("tpm");
		// Has to run before setSentence, because it appends to hqlINFORMATIONPRODUCTO2; its
		// restrictions are also registered ahead of the main table's.
		getCondiciones(productoPrestamo, utilHB);
		utilHB.setSentence(this.hqlINFORMATIONPRODUCTO2+criteriosTproducto.getWhereAdicional());
		utilHB.setInteger("compania", this.compania);
		// pfhasta is the parameter used inside every optional subquery.
		utilHB.setTimestamp("pfhasta", ApplicationDates.getDefaultExpiryTimestamp());
		QueryHelper.addRestriction(utilHB, criteriosTproducto.getLCriteria());
		utilHB.setReadonly(true);
		utilHB.setRecordperpage(recordperpage);
		utilHB.setPage(page);
		utilHB.setRecordperpage(recordperpage);
		List product = utilHB.getResults();
		// Reruns the same query with one extra row to detect a further page. For example, with 10
		// per page, a rerun that returns 11 rows sets "1", and one that returns 10 sets "0".
		utilHB.setRecordperpage(recordperpage.intValue()+1);
		// On an empty page the flag is not touched and keeps its previous value.
		if (!product.isEmpty()){
			Integer recnextpage = utilHB.getList().size();
			if(recnextpage>product.size()){
				tableProduct.setHasMorePages("1");
			}else{
				tableProduct.setHasMorePages("0");
			}
		}
		return product;
	}


	private void fillTable() throws Exception{
		List listaproductcurrency=getproduct();
		// Records are cleared only after getproduct, which still reads the page number and
		// criteria from this same table.
		tableProduct.clearRecords();
		Record rec;
		for(int i=0;i<listaproductcurrency.size();i++){
			
			rec = new Record();
			// Each element is the Object[] selected by hqlINFORMATIONPRODUCTO2; position 0
			// (company) and 6 (version) are not used here.
			Object[] products = (Object[]) listaproductcurrency.get(i);
			String csubsistema = (String)products[1];
			String cgrupoproducto = (String) products[2];
			String cproducto = (String) products[3];
			String ctipobanca = (String) products[4];
			String cmoneda = (String) products[5];
			//CGRUPO PRODUCTOS
			rec.findFieldByNameCreate("CGRUPOPRODUCTO").setValue(cgrupoproducto);
			TproductgroupKey tproductgroupKey = new TproductgroupKey(
					cidioma,
					compania,
					csubsistema,
					cgrupoproducto,
					ApplicationDates.getDefaultExpiryTimestamp());
			// Each description is fetched by primary key for the current language and company; a
			// missing row yields an empty description instead of an error.
			Tproductgroup tproductgroup = Helper.getSession().get(Tproductgroup.class, tproductgroupKey);
			String dgrupoproducto = tproductgroup!=null?tproductgroup.getDescripcion():"";
			rec.findFieldByNameCreate("TGRUPOSPRODUCTO+DESCRIPCION").setValue(dgrupoproducto);

			rec.findFieldByNameCreate("CPRODUCTO").setValue(cproducto);
			TproductKey tproductKey = new TproductKey(
					cidioma,
					compania,
					csubsistema,
					cgrupoproducto,
					cproducto,
					ApplicationDates.getDefaultExpiryTimestamp());

			Tproduct tproduct = Helper.getSession().get(Tproduct.class, tproductKey);
			String dproducto = tproduct!=null?tproduct.getDescripcion():"";
			rec.findFieldByNameCreate("TPRODUCTO+DESCRIPCION").setValue(dproducto);
			
			rec.findFieldByNameCreate("CMONEDA").setValue(cmoneda);
			// The currency key has no company part, only language, currency code and expiry.
			TcurrencyKey tcurrencyKey = new TcurrencyKey(
					cidioma,
					cmoneda,
					ApplicationDates.getDefaultExpiryTimestamp());
			Tcurrency tcurrency = Helper.getSession().get(Tcurrency.class, tcurrencyKey);
			String dmoneda = tcurrency!=null?tcurrency.getDescripcion():"";
			rec.findFieldByNameCreate("TMONEDAS+DESCRIPCION").setValue(dmoneda);
			rec.findFieldByNameCreate("CTIPOBANCA").setValue(ctipobanca);
			rec.findFieldByNameCreate("CSUBSISTEMA").setValue(csubsistema);
			tableProduct.addRecord(rec);
		}
	}
	
	/**
	 * Appends up to three exists subqueries to hqlINFORMATIONPRODUCTO2, one each for the
	 * TREQUERIDOPRODUCTOS, TPRODUCTOCOLOCACIONES and TMONEDACOLOCACIONES criteria. A subquery is
	 * added only when its group yields a non-empty filter, while each group's restrictions are
	 * passed to utilHB whether or not its filter is empty.
	 */
	public void getCondiciones(String productoPrestamo, UtilHB utilHB) {
		// An exception at any step is caught and dropped, so the sentence keeps whatever
		// subqueries were appended before it and getproduct carries on.
		try {
			// True only when the CSUBSISTEMA criterion equals the loan subsystem code; it picks
			// the join fragment for the placement subquery.
			boolean isPrestamo=productoPrestamo.compareTo(SubsystemTypes.LOAN.getCode())==0?true:false;
			GetFieldsTable criteriosRequeridos = new GetFieldsTable("TREQUERIDOPRODUCTOS", tableProduct);
			criteriosRequeridos.completeCriteria("tpr");
			String filtroAdicional = criteriosRequeridos.getWhereAdicional();
			QueryHelper.addRestriction(utilHB, criteriosRequeridos.getLCriteria());
			if (!"".equals(filtroAdicional))
				this.hqlINFORMATIONPRODUCTO2 += HQL_PRODUCTO_REQUERIDO +filtroAdicional+") ";
			GetFieldsTable productoBack = new GetFieldsTable("TPRODUCTOCOLOCACIONES", tableProduct);
			productoBack.completeCriteria("tl");
			String filtroBack = productoBack.getWhereAdicional();
			QueryHelper.addRestriction(utilHB, productoBack.getLCriteria());
			// For the loan subsystem the placement product is matched on its own key, otherwise on
			// its back-to-back columns.
			if (!"".equals(filtroBack))
				this.hqlINFORMATIONPRODUCTO2 += HQL_BACKTOBACK_PRODUCTO+(isPrestamo?HQL_BACKTOBACKPRESTAMO:HQL_BACKTOBACKPLAZO)+filtroBack+") ";
			GetFieldsTable monedaBack = new GetFieldsTable("TMONEDACOLOCACIONES", tableProduct);
			monedaBack.completeCriteria("tmc");
			String filtroMonedaBack = monedaBack.getWhereAdicional();
			QueryHelper.addRestriction(utilHB, monedaBack.getLCriteria());
			if (!"".equals(filtroMonedaBack))
				this.hqlINFORMATIONPRODUCTO2 += HQL_BACKTOBACKMONEDA+filtroMonedaBack+") ";
		} catch (Exception e) {}
	}	

}
