/*
 * Lists loan applications of the request's company for the VSOLICITUDES table, one page at a time.
 * getData builds a native SQL query from that table's criteria and paging. execute passes the
 * resulting scroll to ScrollToPage, which maps the account name column to NOMBRELEGAL.
 */
package com.torravio.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.ScrollToPage;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

public class ObtainListSolicitudes extends QueryCommand {

	private static final long serialVersionUID = 1L;
	/**
	 * Only status 001 or 004 is listed, and applications present in Tsolicitudrenovacion for the
	 * same company and fhasta are left out.
	 */
	private static final String SQL_SOLICITUDE = "select a.csolicitud, a.nombrecuenta, a.cestatussolicitud from Tsolicitud a where a.cpersona_compania = :cia and a.fhasta = :fhasta and a.csolicitud not in (select b.csolicitud from Tsolicitudrenovacion b where b.cpersona_compania = :cia and b.fhasta = :fhasta) and a.cestatussolicitud in ('001','004') and a.nombrecuenta like :name";

	@Override
	public Detail execute(Detail p_Detail) throws Exception {
		Table table = p_Detail.findTableByName("VSOLICITUDES");
		String[] columns = { "CSOLICITUD", "NOMBRELEGAL", "CESTATUSSOLICITUD" };
		ScrollableResults scroll = this.getData(table,p_Detail.getCompany());
		new ScrollToPage(scroll, table, columns);
		return p_Detail;
	}

	private ScrollableResults getData(Table table, Integer company) throws Exception {
		Integer pageNumber = table.getPageNumber();
		Integer requestRecords = table.getRequestedRecords();
		
		String query = SQL_SOLICITUDE;
		try {
			// If the CSOLICITUD criterion is absent or not convertible, the exception is swallowed
			// and no number filter is added.
			Long solicitude= (Long) BeanManager.convertObject(table.findCriterionByName("CSOLICITUD").getValue(), Long.class);
			if (solicitude!= null) {
				query  =  query  + " and  a.csolicitud = " + solicitude ; 
						}
		} catch (Exception  e){
			
		}
				
		
		// Without a NOMBRELEGAL criterion the like pattern stays % and matches every name; a given
		// value is used as is, so any wildcards must come from the caller.
		String name = "%";
		try {
			name = table.findCriterionByName("NOMBRELEGAL").getValue().toString();
		} catch (Exception ex) {} 
				
		SQLQuery sql = Helper.createSQLQuery(query);
		sql.setInteger("cia", company);
		sql.setTimestamp("fhasta",ApplicationDates.getDefaultExpiryTimestamp());
		sql.setString("name", name);
		sql.setReadOnly(true);
		// Example: page 3 with 10 requested records skips 20 rows and reads at most 11, one more
		// than the page size.
		if (pageNumber > 1) {
			sql.setFirstResult((pageNumber - 1)	* requestRecords);
		}
		sql.setMaxResults(table.getRequestedRecords() + 1);
		return sql.scroll();
	}
}
