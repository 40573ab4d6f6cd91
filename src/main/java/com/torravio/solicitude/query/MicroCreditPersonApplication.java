/*
 * Loads the people tied to one loan application into the TSOLICITUDPERSONAS table of the request,
 * together with their person data and the loan amount. execute reads the application number from
 * the TSOLICITUD table. It runs a read-only native SQL join over application persons, persons and
 * placement rows. It then hands the scrolling result to ScrollToPage with a column list in select
 * order.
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

public class MicroCreditPersonApplication extends QueryCommand {

	/**
	 * The same :pfhasta value is bound for all three tables, so only rows whose fhasta equals the
	 * default expiry date take part in the join.
	 */
	private static final String	SQL_MICROCREDITPERSON	= "select sp.csolicitud, sp.secuencia, sp.crelacionproducto, sp.numerodireccion, tp.identificacion, tp.nombrelegal, tp.ctipopersona, tp.cpersona, tp.ctipoidentificacion, tp.ccategoriatrato, tp.ctipobanca, tp.ctiposegmento, sc.montoprestamo from tsolicitudpersonas sp, tpersona tp, tsolicitudcolocaciones sc where sp.csolicitud = :csolicitud and sp.cpersona = tp.cpersona and sp.csolicitud = sc.csolicitud and sp.secuencia = sc.secuencia and tp.fhasta= :pfhasta and sp.fhasta= :pfhasta and sc.fhasta= :pfhasta ";
	
	public Detail execute(Detail pDetail) throws Exception {
		Table tpersonSolicitud = pDetail.findTableByName("TSOLICITUDPERSONAS");
		if(tpersonSolicitud!=null){
			ScrollableResults rs = this.getMicroCreditPerson(pDetail);
			// Names follow the select list position by position, so the thirteenth value, the loan
			// amount, lands in TCONSULTAREPORTEPARAMETROS+PARAMETRO1.
			String[] pColumns = { "CSOLICITUD", "SECUENCIA", "CRELACIONPRODUCTO", "NUMERODIRECCION", "TPERSONA+IDENTIFICACION", "TPERSONA+NOMBRELEGAL", "TPERSONA+CTIPOPERSONA", "CPERSONA", "TPERSONA+CTIPOIDENTIFICACION", "TPERSONA+CCATEGORIATRATO", "TPERSONA+CTIPOBANCA", "TPERSONA+CTIPOSEGMENTO", "TCONSULTAREPORTEPARAMETROS+PARAMETRO1" };
			new ScrollToPage(rs, tpersonSolicitud, pColumns);
		}
		return pDetail;
	}

	private ScrollableResults getMicroCreditPerson(Detail pDetail) throws Exception {
		// Requires a TSOLICITUD table whose record 0 holds a CSOLICITUD field; otherwise this
		// lookup chain fails before any query is built.
		Long csolicitud = (Long) BeanManager
				.convertObject(pDetail.findTableByName("TSOLICITUD")
						.findRecordByNumber(0).findFieldByName("CSOLICITUD")
						.getValue(), Long.class);
		SQLQuery sql = Helper.getSession().createSQLQuery(SQL_MICROCREDITPERSON);
		sql.setLong("csolicitud", csolicitud);
		sql.setDate("pfhasta", ApplicationDates.getDefaultExpiryDate());
		sql.setReadOnly(true);
		return sql.scroll();
	}
	
}
