/*
 * Returns rate data for a loan solicitude, or for an account when the request carries no
 * CSOLICITUD field. With a solicitude, it loads the loan row by number, sequence, company and
 * default expiry timestamp. It then rebuilds the E-__SOLICITUD table as a single record holding
 * term, amount, calculation base, dates and rate.
 */
package com.torravio.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.RateHelper;
import com.torravio.hb.persistence.soli.loan.Tloansolicitude;
import com.torravio.hb.persistence.soli.loan.TloansolicitudeKey;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;

/**
 * Consulta de las propiedades de la solicitud; sin numero de solicitud devuelve la tasa de la cuenta
 *
 */
public class QuerySolicitudProperties extends QueryCommand {
	 @SuppressWarnings("unused")
	public Detail execute(Detail pDetail) throws Exception	{
		
		Field campo = null;
		Field Campo = pDetail.findFieldByName("CSOLICITUD");
		Field fcuenta = pDetail.findFieldByName("CCUENTA");
		int secuencia =1;
			
		// The branch depends on the field being absent, not on its value being empty; in this
		// branch CCUENTA must be present.
		if(Campo == null)	 {
			String cuenta= (String)BeanManager.convertObject(fcuenta.getValue(), String.class);
			BigDecimal rate = RateHelper.getInstance().getInterestRate(cuenta);
			pDetail.findFieldByNameCreate("TASA").setValue(rate);
		}
		else{
			// The same value is read as text for the rate lookup and as a number for the loan key.
			String solicitud = (String) BeanManager.convertObject(Campo.getValue(), String.class);
			Long numeroSolicitud = (Long) BeanManager.convertObject(Campo.getValue(), Long.class);
			
			// SECUENCIA is optional; without it the key uses sequence 1.
			Campo = pDetail.findFieldByName("SECUENCIA");
			if (Campo!= null)
				secuencia = (Integer) BeanManager.convertObject(Campo.getValue(), Integer.class);

			TloansolicitudeKey tloansolicitudeKey = new TloansolicitudeKey(numeroSolicitud, secuencia, pDetail.getCompany(), ApplicationDates.getDefaultExpiryTimestamp());
			Tloansolicitude tloansolicitude = Helper.getSession().get(Tloansolicitude.class,tloansolicitudeKey);

			Table table = pDetail.findTableByAlias("E-__SOLICITUD");
			// Earlier records are removed, so the table always ends with exactly the one record
			// built here; the alias must exist in the request.
			table.clearRecords();
			Record recordFormulario = new Record();
			// If no loan row matches the key, the record carries only TASA.
			if (tloansolicitude != null) {
				campo = new Field("PLAZO", tloansolicitude.getPlazo());
				recordFormulario.addField(campo);
				campo = new Field("MONTO", tloansolicitude.getMontoprestamo());
				recordFormulario.addField(campo);
				campo = new Field("BASECALCULO", tloansolicitude.getCbasecalculo());
				recordFormulario.addField(campo);
				campo = new Field("FAPERTURA", tloansolicitude.getFsolicitud());
				recordFormulario.addField(campo);
				campo = new Field("FVENCIMIENTO", tloansolicitude.getFvencimiento());
				recordFormulario.addField(campo);

			}
			// The rate is looked up by solicitude number whether or not the loan row was found.
			BigDecimal rate = RateHelper.getInstance().getInterestRateSolicitude(solicitud);
			campo = new Field("TASA", rate);
			recordFormulario.addField(campo);
			
			
			table.addRecord(recordFormulario);
			// Marks the result as having no further pages, since exactly one record is returned.
			table.setHasMorePages("0");		
		}
		return pDetail;
	 }
	 

}
