/*
 * Lists Tproductcurrency rows of the caller's company in the "TPRODUCTOMONEDA" table, one page at
 * a time, with group, product and currency descriptions in the caller's language. The
 * product-group filter depends on whether an institution-type criterion was given. With one,
 * groups must match the pGrupo pattern; without one, groups must differ from pGrupo. pGrupo is the
 * company's VALORGRUPOFINANCIERO parameter, except under the view subsystem, where it is the zero
 * constant. execute fills the fields, getproduct builds and runs the query, and fillTable maps the
 * entities to Records.
 */
package com.torravio.view.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.gene.Tcurrency;
import com.torravio.hb.persistence.gene.TcurrencyKey;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;
import com.torravio.hb.persistence.gene.TsystemparametercompanyKey;
import com.torravio.hb.persistence.prod.Tproduct;
import com.torravio.hb.persistence.prod.TproductKey;
import com.torravio.hb.persistence.prod.Tproductcurrency;
import com.torravio.hb.persistence.prod.Tproductgroup;
import com.torravio.hb.persistence.prod.TproductgroupKey;
import com.torravio.processor.query.QueryCommand;
import com.torravio.query.GetFieldsTable;
import com.torravio.query.QueryHelper;

import java.util.List;

public class ObtainInformationGroupProductSol extends QueryCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * With no select clause the query returns whole Tproductcurrency entities, which is what
	 * getproduct's List<Tproductcurrency> and fillTable's getPk() calls rely on.
	 */
	private static final String HQL_INFORMATION_PRODUCTO = " from com.torravio.hb.persistence.prod.Tproductcurrency tpm" +
			" where pk.cpersona_compania=:compania ";

	/**
	 * Like the required-product subquery elsewhere, but it also demands plataformaventas='1'; it
	 * is left open for the "tpr" filter and the closing parenthesis.
	 */
	private static final String HQL_PRODUCTO_REQUERIDO = "" +
			" and exists (select 1 from com.torravio.hb.persistence.prod.Tproductrequired tpr " +
			" where tpr.pk.cpersona_compania=tpm.pk.cpersona_compania " +
			" and tpr.pk.csubsistema=tpm.pk.csubsistema " +
			" and tpr.pk.cgrupoproducto=tpm.pk.cgrupoproducto " +
			" and tpr.pk.cproducto=tpm.pk.cproducto " +
			" and tpr.plataformaventas='1'" +
			" and tpr.pk.fhasta=:pfhasta ";

	private static final String HQL_QUERY_GROUP=" and tpm.pk.cgrupoproducto like :pGrupo ";
	private static final String HQL_QUERY_NOGROUP=" and tpm.pk.cgrupoproducto <> :pGrupo ";

	private Table tableProduct;
	private Integer compania;
	private String cidioma;
	/**
	 * Starts as the request's subsystem, but fillTable overwrites it with each row's subsystem
	 * before building that row's keys.
	 */
	private String csubsistema;
	/**
	 * Value of the CSUBSISTEMA criterion; it decides where pGrupo comes from.
	 */
	private String csub;

	public Detail execute(Detail pDetail) throws Exception {
		tableProduct = pDetail.findTableByName("TPRODUCTOMONEDA");//tabla de la jsp
		cidioma = pDetail.getLanguage();
		compania = pDetail.getCompany();
		csubsistema = pDetail.getSubsystem();
		// The CSUBSISTEMA criterion must exist with a value, or execute throws here.
		csub = tableProduct.findCriterionByName("CSUBSISTEMA").getValue().toString();
		fillTable();
		return pDetail;
	}

	public List<Tproductcurrency> getproduct() throws Exception{
		String nomTab = "";
		String ctipoIns = "";
		// Built locally on each call from the constant, so repeated calls start from the same base
		// sentence.
		String HQL = HQL_INFORMATION_PRODUCTO;
		Integer page = tableProduct.getPageNumber();
		Integer recordperpage = tableProduct.getRequestedRecords();
		// If the institution-type criterion is absent or has no value, the exception is swallowed
		// and ctipoIns stays empty, which selects the "<> :pGrupo" branch.
		try{
			nomTab = BeanManager.joinFields("TJURIDICOINFORMACIONBASICA", "CTIPOINSTITUCION");
			ctipoIns = tableProduct.findCriterionByName(nomTab).getValue().toString();
		}catch (Exception e) {}
		UtilHB utilHB = new UtilHB();
		GetFieldsTable criteriosTproducto = new GetFieldsTable(tableProduct);
		criteriosTproducto.completeCriteria("tpm");
		GetFieldsTable criteriosRequeridos = new GetFieldsTable("TREQUERIDOPRODUCTOS", tableProduct);
		criteriosRequeridos.completeCriteria("tpr");
		String filtroAdicional = criteriosRequeridos.getWhereAdicional();
		// The required-product subquery is added only when the TREQUERIDOPRODUCTOS group yields a
		// non-empty filter.
		if(filtroAdicional.compareTo("")!=0){
			HQL = HQL_INFORMATION_PRODUCTO + HQL_PRODUCTO_REQUERIDO +
			filtroAdicional +") ";
		}
		// The like comparison lets a pGrupo value containing wildcards match several groups, while
		// the else branch excludes exactly that group code.
		if(ctipoIns.compareTo("")!=0){
			HQL = HQL + criteriosTproducto.getWhereAdicional() +
					" and tpm.pk.cgrupoproducto like :pGrupo ";
			utilHB.setSentence(HQL);
		}else{
			HQL = HQL + criteriosTproducto.getWhereAdicional() +
			" and tpm.pk.cgrupoproducto <> :pGrupo ";
			utilHB.setSentence(HQL);
		}
		utilHB.setInteger("compania", this.compania);
		utilHB.setTimestamp("pfhasta", ApplicationDates.getDefaultExpiryTimestamp());
		QueryHelper.addRestriction(utilHB, criteriosTproducto.getLCriteria());
		QueryHelper.addRestriction(utilHB, criteriosRequeridos.getLCriteria());
		// Outside the view subsystem, pGrupo comes from the company parameter; in the view
		// subsystem it is the zero constant as text.
		if(csub.compareTo(SubsystemTypes.VIEW.getCode())!=0)
			utilHB.setString("pGrupo", obtenerCons());
		else 
			utilHB.setString("pGrupo", ""+Constant.BD_ZERO_INTEGER);

		utilHB.setReadonly(true);
		utilHB.setRecordperpage(recordperpage);
		utilHB.setPage(page);
		utilHB.setRecordperpage(recordperpage);
		List<Tproductcurrency> product = utilHB.getList();
		// Same look-ahead as the page query: fetching page size plus one shows whether a further
		// page exists, and an empty page leaves the flag unchanged.
		utilHB.setRecordperpage(recordperpage.intValue()+1);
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
		List<Tproductcurrency> listaproductcurrency=getproduct();
		tableProduct.clearRecords();
		Record rec;
		for(Tproductcurrency products : listaproductcurrency){
			rec = new Record();
			String cgrupoproducto = products.getPk().getCgrupoproducto();
			this.csubsistema = products.getPk().getCsubsistema();
			String cproducto = products.getPk().getCproducto();
			String cmoneda = products.getPk().getCmoneda();
			//CGRUPO PRODUCTOS
			rec.findFieldByNameCreate("CGRUPOPRODUCTO").setValue(cgrupoproducto);
			TproductgroupKey tproductgroupKey = new TproductgroupKey(
					cidioma,
					compania,
					csubsistema,
					cgrupoproducto,
					ApplicationDates.getDefaultExpiryTimestamp());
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
			TcurrencyKey tcurrencyKey = new TcurrencyKey(
					cidioma,
					cmoneda,
					ApplicationDates.getDefaultExpiryTimestamp());

			Tcurrency tcurrency = Helper.getSession().get(Tcurrency.class, tcurrencyKey);
			String dmoneda = tcurrency!=null?tcurrency.getDescripcion():"";
			rec.findFieldByNameCreate("TMONEDAS+DESCRIPCION").setValue(dmoneda);
			rec.findFieldByNameCreate("CTIPOBANCA").setValue(products.getPk().getCtipobanca());
			rec.findFieldByNameCreate("CSUBSISTEMA").setValue(csubsistema);
			tableProduct.addRecord(rec);
		}
	}

	/**
	 * Reads the text value of the VALORGRUPOFINANCIERO parameter for the company at the default
	 * expiry; the row must exist, since a missing one makes the getValortexto call throw out of
	 * getproduct.
	 */
	private String obtenerCons() throws Exception{
		TsystemparametercompanyKey tsystemparametercompanyKey=new TsystemparametercompanyKey(compania,"VALORGRUPOFINANCIERO", ApplicationDates.getDefaultExpiryTimestamp());
		Tsystemparametercompany tsystemparametercompany = Helper.getSession().get(Tsystemparametercompany.class, tsystemparametercompanyKey);
		return tsystemparametercompany.getValortexto();
	}	

}
