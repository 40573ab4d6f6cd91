/*
 * Lists a client's accounts, with product description and holder data, into the
 * VCUENTASPERSONAPRINCIPAL table one page at a time. getCtaPersons reads the person filter and the
 * company, subsystem, status and currency criteria into fields. queryCtaPerson appends the person
 * conditions to the query text and binds the parameters. It returns a read-only scroll that
 * execute hands to ScrollToPage.
 */
package com.torravio.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.ScrollToPage;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

public class PersonAccountSolicitude extends QueryCommand {

	private static final long serialVersionUID = 1L;
	private static final String DESC_PRODUCTO = "DESCRIPCIONPRODUCTO";
	private String cpersona_compania;
	private String cmoneda;
	private String cestatus;
	private String csubsistema;
	private Integer pPerson;
	private String cperson;
	/**
	 * Product groups 90, 91 and 03 and product 301 are always left out, and only the product's row
	 * at the default expiry timestamp joins.
	 */
	private String sqlaccounts = "select a.ccuenta, c.descripcion, a.cmoneda, a.identificacion, a.nombrelegal,  a.ctipoidentificacion, a.cpersona_compania, a.csubsistema, a.cpersona_cliente, a.cgrupoproducto, a.cproducto from vcuentaspersonaprincipal a , tproducto c where c.cgrupoproducto = a.cgrupoproducto and c.cproducto = a.cproducto and a.csubsistema=c.csubsistema and a.cpersona_compania = :cpersona_compania and "
			+ "a.cmoneda = :cmoneda and " + "c.fhasta = :expiredate and "
			+ "a.cgrupoproducto not in('90','91','03') and "
			+ "a.csubsistema = :csubsistema and " + "a.cproducto not in('301') and "
			+ "a.cestatuscuenta = :cestatus";

	public Detail execute(Detail detail) throws Exception {

		Table tabla = detail.findTableByName("VCUENTASPERSONAPRINCIPAL");
		if (tabla != null) {
			ScrollableResults rs = this.getCtaPersons(tabla);
			String[] pColumns = { "CCUENTA",BeanManager.joinFields("TPRODUCTO","DESCRIPCION"), "CMONEDA", "IDENTIFICACION", "NOMBRELEGAL", "CTIPOIDENTIFICACION", "CPERSONA_COMPANIA", "CSUBSISTEMA",  "CPERSONA_CLIENTE", "CGRUPOPRODUCTO", "CPRODUCTO" };
			new ScrollToPage(rs, tabla, pColumns);
		}
		return detail;
	}

	private ScrollableResults getCtaPersons(Table tabla) throws Exception {
		// A missing or bad criterion silently aborts the block, leaving that field and the ones
		// read after it at their previous values.
		try {
			this.getFiltersDetail(tabla);
			cpersona_compania = tabla.findCriterionByName("CPERSONA_COMPANIA").getValue().toString();
			csubsistema = tabla.findCriterionByName("CSUBSISTEMA").getValue().toString();
			cestatus = tabla.findCriterionByName("CESTATUSCUENTA").getValue().toString();
			cmoneda = tabla.findCriterionByName("CMONEDA").getValue().toString();			
		} catch (Exception e) {
		}
		return this.queryCtaPerson(tabla);
	}

	private ScrollableResults queryCtaPerson(Table tabla) throws Exception {
		// Must run before binding, since it adds the :person and :persons parameters bound below;
		// it appends to this instance's query text.
		this.addFilterSql(pPerson, cperson);
		Integer pageNumber = tabla.getPageNumber();
		Integer requestRecords = tabla.getRequestedRecords();
		SQLQuery sql = Helper.createSQLQuery(this.sqlaccounts);
		sql.setString("cpersona_compania", cpersona_compania);
		sql.setString("csubsistema", csubsistema);
		sql.setString("cestatus", cestatus);
		sql.setString("cmoneda", cmoneda);
		sql.setTimestamp("expiredate", ApplicationDates.getDefaultExpiryTimestamp());
		if (pPerson != null)
			sql.setInteger("person", pPerson);
		if (cperson.compareTo("") != 0) {
			List<Integer> persons = new ArrayList<Integer>();
			// Keeps only digits and commas, so a value such as IN (12, 34) becomes the list [12,
			// 34].
			for (String person : cperson.replaceAll("[^0-9,]", "").split(","))
				persons.add(Integer.valueOf(person));
			sql.setParameterList("persons", persons);
		}
		sql.setReadOnly(true);
		if (pageNumber > 1) {
			sql.setFirstResult((pageNumber - 1) * requestRecords);
		}
		// One row beyond the requested page size is fetched; for example, page 2 with 20 records
		// skips 20 rows and reads 21.
		sql.setMaxResults(tabla.getRequestedRecords() + 1);
		return sql.scroll();
	}

	public void addFilterSql(Integer pPerson, String cperson) {

		if (pPerson != null)
			this.sqlaccounts += " and a.cpersona = " + ":person" + " ";
		if (cperson.compareTo("") != 0)
			this.sqlaccounts += " and a.cpersona in (:persons)";
	}

	public void getFiltersDetail(Table table) {
		String sperson = null;
		pPerson = null;
		cperson = "";

		if (table.findCriterionByName("CPERSONA") != null) {
			// The check is case-sensitive: a value without the text IN is parsed as a single
			// person number, and otherwise the whole text is kept for the in list.
			if (!table.findCriterionByName("CPERSONA").getValue().toString().contains("IN")) {
				sperson = (String) table.findCriterionByName("CPERSONA").getValue();
				pPerson = Integer.valueOf(sperson);
			} else {
				sperson = (String) table.findCriterionByName("CPERSONA").getValue();
				cperson = sperson;
			}
		}
	}

}
