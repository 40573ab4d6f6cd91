/*
 * Query command that puts a single record of quota totals (capital, interest, commission,
 * insurance, charge, provision days, currency) into a table of the Detail. When the Detail has
 * CSOLICITUD, it sums the solicitude's quotas for the company and sequence into TSOLICITUDCUOTAS.
 * Otherwise it sums the account's current quotas from CCUENTA into TCUENTACUOTAS. execute stores
 * the Detail before calling getAmountPayoutTable, which reads it and sets numberSolicitude for the
 * table choice.
 */
package com.torravio.solicitude.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.util.List;

public class AmountPayoutTable extends QueryCommand {

	private Detail detail;

	private String account;

	private Long numberSolicitude;

	/**
	 * Grouped by currency, so a result row exists per currency; execute keeps only the first.
	 */
	private static final String HQL_SOLICITUDETABLE = " select sum(tc.capital),sum(tc.interes),sum(tc.comision),sum(tc.seguro),sum(tc.cargo),sum(numerodiasprovision),tc.cmoneda "
			+ " from com.torravio.hb.persistence.soli.Tquotasolicitude tc "
			+ " where tc.pk.csolicitud= :vsolicitud"
			+ " and tc.pk.cpersona_compania = :vcompania "
			+ " and tc.pk.secuencia= :vsecuencia "
			+ " group by tc.cmoneda ";

	private static final String HQL_ACCOUNTTABLE = " select sum(tc.capital),sum(tc.interes),sum(tc.comision),sum(tc.seguro),sum(tc.cargo),sum(tc.numerodiasprovision),tc.cmoneda "
			+ " from  com.torravio.hb.persistence.acco.loan.Tquotasaccount  tc "
			+ " where tc.pk.ccuenta= :vcuenta "
			+ " and tc.pk.fhasta= :vfhasta "
			+ " and tc.pk.cpersona_compania = :vcompania "
			+ " group by tc.cmoneda ";

	@Override
	@SuppressWarnings("rawtypes")
	public Detail execute(Detail pDetail) throws Exception {
		this.detail = pDetail;
		Field campo = null;

		List lista = this.getAmountPayoutTable();

		// With no rows the Detail is returned unchanged and the table is not cleared.
		if (lista.isEmpty()) {
			return pDetail;
		}
		Object[] obj = (Object[]) lista.get(0);

		// Follows numberSolicitude, which getAmountPayoutTable has just set from CSOLICITUD.
		String NombreTabla = this.numberSolicitude != null ? "TSOLICITUDCUOTAS" : "TCUENTACUOTAS";

		Table tableSend = detail.findTableByAlias(NombreTabla);
		tableSend.clearRecords();
		Record recordFormulario = new Record();
		// Indexes follow the select's column order, from capital at 0 to currency at 6.
		campo = new Field("CAPITAL", obj[0]);
		recordFormulario.addField(campo);
		campo = new Field("INTERES", obj[1]);
		recordFormulario.addField(campo);
		campo = new Field("COMISION", obj[2]);
		recordFormulario.addField(campo);
		campo = new Field("SEGURO", obj[3]);
		recordFormulario.addField(campo);
		campo = new Field("CARGO", obj[4]);
		recordFormulario.addField(campo);
		campo = new Field("NUMERODIASPROVISION", obj[5]);
		recordFormulario.addField(campo);
		campo = new Field("CMONEDA", obj[6]);
		recordFormulario.addField(campo);

		tableSend.addRecord(recordFormulario);
		// The table holds a single summary record, so no further pages are flagged.
		tableSend.setHasMorePages("0");
		return pDetail;
	}

	@SuppressWarnings("rawtypes")
	public List getAmountPayoutTable() {
		Field campo = detail.findFieldByName("CSOLICITUD");
		// The sequence stays 1 when SECUENCIA is absent or null.
		int secuencia = 1;
		if (campo != null) {
			numberSolicitude = campo.getLongValue();

			campo = detail.findFieldByName("SECUENCIA");
			if (campo != null && campo.getValue() != null)
				secuencia = campo.getIntegerValue();

		}
		campo = detail.findFieldByName("CCUENTA");
		if (campo != null)
			account = campo.getStringValue();
		UtilHB utilHB = new UtilHB();

		// A present CSOLICITUD takes precedence over CCUENTA.
		String Hql = numberSolicitude != null ? HQL_SOLICITUDETABLE
				: HQL_ACCOUNTTABLE;

		utilHB.setSentence(Hql);

		utilHB.setInteger("vcompania", detail.getCompany());
		if (numberSolicitude != null) {
			utilHB.setLong("vsolicitud", numberSolicitude);
			utilHB.setInteger("vsecuencia", secuencia);
		}
		else if (account != null) {
			utilHB.setString("vcuenta", account);
			// Only current account quotas are summed, those whose fhasta equals the default expiry
			// timestamp.
			utilHB.setTimestamp("vfhasta",
					ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		}

		utilHB.setReadonly(true);
		return utilHB.getList(false);
	}

}
