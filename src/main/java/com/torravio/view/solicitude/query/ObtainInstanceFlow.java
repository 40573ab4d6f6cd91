/*
 * Lists unfinished workflow instances for the "TSUBSISTEMATRANSACCIONES" table, newest message
 * first, one page at a time. A native SQL join links each instance to its message log entry,
 * solicitude, transaction description and term-solicitude amount, all current at the default
 * expiry date. Each scrolled row is copied into a Record by column position.
 */
package com.torravio.view.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

public class ObtainInstanceFlow extends QueryCommand{

	private Table tableInstances;

	/**
	 * Only instances with FINALIZADO = '0' are returned. fillTable reads the ten selected columns
	 * by index, so their order here must match the field names it assigns.
	 */
	private String sqlinstances =
			"SELECT "+
			"d.CSUBSISTEMA, "+
			"d.CTRANSACCION, "+
			"c.CSOLICITUD, "+
			"d.DESCRIPCION, "+
			"e.MONTO, "+
			"b.CUSUARIO, "+
			"b.FREAL, "+
			"a.NOMBREINSTANCIA, "+
			"b.NUMEROMENSAJE, "+
			"d.CIDIOMA "+
			"FROM "+
			"TINSTANCIAFLUJO a, "+
			"TLOGMENSAJES b, "+
			"TSOLICITUD c, "+
			"TSUBSISTEMATRANSACCIONES d, "+
			"TSOLICITUDPLAZO e "+
			"WHERE "+
			"a.NUMEROMENSAJE = b.NUMEROMENSAJE "+
			"AND "+
			"b.NUMEROMENSAJE = c.NUMEROMENSAJE "+
			"AND "+
			"b.CSUBSISTEMA = d.CSUBSISTEMA "+
			"AND "+
			"b.CTRANSACCION = d.CTRANSACCION "+
			"AND "+
			"c.CSOLICITUD = e.CSOLICITUD "+
			"AND "+
			"c.FHASTA = :fhasta "+
			"AND "+
			"d.FHASTA = :fhasta "+
			"AND "+
			"e.FHASTA = :fhasta "+
			"AND "+
			"a.FINALIZADO = '0' "+
			"ORDER BY b.FREAL DESC";

	@Override
	public Detail execute(Detail pDetail) throws Exception {
		this.tableInstances = pDetail.findTableByName("TSUBSISTEMATRANSACCIONES");
		this.fillTable();
		return pDetail;
	}

	private void fillTable() throws Exception{
		Object [] obj = null;
		this.tableInstances.clearRecords();
		SQLQuery sql=Helper.getSession().createSQLQuery(this.sqlinstances);
		ApplicationDates.getInstance();
		sql.setDate("fhasta",ApplicationDates.getDefaultExpiryDate());
		// Rows are skipped only after the first page, for example page 3 with 20 per page starts
		// at row 40. No more-pages flag is set here.
		if(tableInstances.getPageNumber().intValue()>1)
			sql.setFirstResult((this.tableInstances.getPageNumber().intValue()-1)*this.tableInstances.getRequestedRecords().intValue());
		sql.setMaxResults(this.tableInstances.getRequestedRecords().intValue());
		// Rows are read through a scrollable cursor, which is closed once the loop ends.
		ScrollableResults results=sql.scroll();
		while(results.next()){
			Record rec = new Record();
			obj = results.get();
			rec.findFieldByNameCreate("CSUBSISTEMA").setValue(obj[0]);
			rec.findFieldByNameCreate("CTRANSACCION").setValue(obj[1]);
			rec.findFieldByNameCreate("TSOLICITUD+CSOLICITUD").setValue(obj[2]);
			rec.findFieldByNameCreate("DESCRIPCION").setValue(obj[3]);
			rec.findFieldByNameCreate("TSOLICITUDPLAZO+MONTO").setValue(obj[4]);
			rec.findFieldByNameCreate("TLOGMENSAJES+CUSUARIO").setValue(obj[5]);
			rec.findFieldByNameCreate("TLOGMENSAJES+FREAL").setValue(obj[6]);
			rec.findFieldByNameCreate("TINSTANCIAFLUJO+NOMBREINSTANCIA").setValue(obj[7]);
			rec.findFieldByNameCreate("TLOGMENSAJES+NUMEROMENSAJE").setValue(obj[8]);
			rec.findFieldByNameCreate("CIDIOMA").setValue(obj[9]);
			this.tableInstances.addRecord(rec);
		}
		results.close();
	}

}
