/*
 * Loads the rate categories defined for a product in a given subsystem, product group, banking
 * type, currency and company at the default expiry timestamp. setParametros must be called first,
 * since getCategory binds the fields it sets. The filter on the negotiable flag is added only when
 * that flag is non-null. By default an empty result raises an error, and setValidarLista(false)
 * lets the caller receive it instead.
 */
package com.torravio.solicitude.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.prod.Tproductratecategory;

import java.util.ArrayList;
import java.util.List;

public class GetCategoryRates {
	
	private String csubsistema;
	private String cgrupoproducto;
	private String cproducto;
	private String ctipobanca;
	private String cmoneda;
	private Integer compania;
	private String negociable;
	/**
	 * True by default, which makes an empty or null category list an error rather than a result.
	 */
	private boolean ValidarLista=true;
	
	
	private static final String HQL_VerifyCategoryProduct=
		" from com.torravio.hb.persistence.prod.Tproductratecategory tp " +  
		" where " +
		" tp.pk.csubsistema= :vcsubsistema " +
		" and tp.pk.cgrupoproducto= :vcgrupoproducto " + 
		" and tp.pk.cproducto= :vcproducto " +
		" and tp.pk.ctipobanca= :vctipobanca " +
		" and tp.pk.cmoneda=  :vcmoneda " +
		" and tp.pk.cpersona_compania= :vcpersona_compania " +
		" and tp.pk.fhasta= :vfhasta ";
	/**
	 * This clause is appended only when negociable is non-null, so a null flag matches categories
	 * with any flag value.
	 */
	private static final String Aux_VerifyCategoryProduct=
	" and tp.negociable = :vnegociable ";
	
	
	public List<Tproductratecategory> getCategory() throws Exception{
		UtilHB utilHB=new UtilHB();
		// The query text and the vnegociable binding use the same null test, so the parameter is
		// bound only when the clause that uses it is present.
		String HQL=this.negociable!=null?HQL_VerifyCategoryProduct+Aux_VerifyCategoryProduct:HQL_VerifyCategoryProduct;
		utilHB.setSentence(HQL);
		if(this.negociable!=null){
			utilHB.setString("vnegociable", this.negociable);
		}
		utilHB.setString("vcsubsistema", this.csubsistema);
		utilHB.setString("vcgrupoproducto", this.cgrupoproducto);
		utilHB.setString("vcproducto", this.cproducto );
		utilHB.setString("vctipobanca", this.ctipobanca);
		utilHB.setString("vcmoneda", this.cmoneda );
		utilHB.setInteger("vcpersona_compania",compania);
		utilHB.setTimestamp("vfhasta", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setReadonly(true);
		List<Tproductratecategory> lista=(ArrayList)utilHB.getList(false);
		// With validation on, both null and empty results throw TorravioException COL014, naming
		// subsystem, product group, product, banking type and currency; with it off, either one is
		// returned as is.
		if(ValidarLista){
			if (lista == null || lista.size() == 0) {
				throw new TorravioException("COL014", "NO EXISTE CATEGORIA DEFINIDA PARA EL SUBSISTEMA: {0} GRUPO PRODUCTO: {1} PRODUCTO: {2}  TIPO DE BANCA: {3} MONEDA: {4} ", new Object[] { this.csubsistema, this.cgrupoproducto, this.cproducto,this.ctipobanca,this.cmoneda });
			}
		}
		return lista;
	}
	
	/**
	 * All seven values are stored as given, without checks; a null pnegociable drops the
	 * negotiable filter from the query.
	 */
	public void setParametros(String pcsubsistema,String pcgrupoproducto,String pcproducto,String pctipobanca,String pcmoneda,Integer pcompania,String pnegociable) throws Exception{
		this.csubsistema=pcsubsistema;
		this.cgrupoproducto=pcgrupoproducto;
		this.cproducto=pcproducto;
		this.ctipobanca=pctipobanca;
		this.cmoneda=pcmoneda;
		this.compania=pcompania;
		this.negociable=pnegociable;
	}

	public boolean isValidarLista() {
		return ValidarLista;
	}

	public void setValidarLista(boolean validarLista) {
		ValidarLista = validarLista;
	}
}
