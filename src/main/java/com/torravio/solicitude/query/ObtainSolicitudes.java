/*
 * Fills the TSOLICITUD table of the request with applications that match its criteria, one page at
 * a time, adding the legal identity of each application's client. execute stores the request and
 * the table in fields, and fillTable then sets the company and calls getSolicitude. getSolicitude
 * picks one of two HQL paths by the CSUBSISTEMA criterion: foreign-trade applications go through
 * solicitudeComex, and all others through a query with optional client filters. When the page is
 * not empty, both paths set the table's more-pages flag by rerunning the query with one extra row
 * per page. fillTable then clears the table and builds a record for each application whose client
 * has a current person row.
 */
package com.torravio.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.TpersonKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.processor.query.QueryCommand;
import com.torravio.query.GetFieldsTable;
import com.torravio.query.QueryHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObtainSolicitudes extends QueryCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Excludes applications listed in Trenovationsolicitude for the same company and fhasta; here
	 * the status is matched by plain equality.
	 */
	private static final String HQL_SOLICITUD = " from com.torravio.hb.persistence.soli.Tsolicitude a where a.pk.cpersona_compania = :company " + "and a.pk.fhasta= :v_timestamp and a.cestatussolicitud = :status " + "and a.pk.csolicitud not in (select b.pk.csolicitud from com.torravio.hb.persistence.soli.Trenovationsolicitude b " + "where b.pk.cpersona_compania = :company and b.pk.fhasta= :v_timestamp )";

	private static final String HQL_PERSONA = "select tp.pk.cpersona from com.torravio.hb.persistence.person.Tperson tp where tp.pk.fhasta= :v_timestamp ";

	/**
	 * Ends with a.cestatussolicitud so that solicitudeComex can append the in (:status) clause;
	 * the product subquery also binds the sequence and the expiry timestamp.
	 */
	private static final String HQL_SOLICITUDCOMEX = " from com.torravio.hb.persistence.soli.Tsolicitude a " + " where a.csubsistema = :subsystem " + " and (a.cgrupoproducto, a.cproducto) in " + "(select p.pk.cgrupoproducto, p.pk.cproducto from com.torravio.hb.persistence.prod.trade.Tforeigntradeproduct p " + " where a.pk.cpersona_compania = p.pk.cpersona_compania " + "and p.pk.csubsistema = :subsystem " + "and p.ctipocreditodocumentario = :credit " + "and a.pk.secuencia = :secuency and a.pk.fhasta = :expire and p.pk.fhasta = :expire " + ") " + "and a.cestatussolicitud ";

	/**
	 * Set by execute and read by setAdditionalCriterions.
	 */
	Detail detail = null;

	private Table tablesolicitud;

	/**
	 * Set in fillTable before getSolicitude binds it as :company.
	 */
	private int compania;

	private int SUBSISTEMA;
	
	private static final String CAMPOCONTROL = "ESPORCUENTA";

	@Override
	public Detail execute(Detail pDetail) throws Exception {
		detail = pDetail;
		tablesolicitud = pDetail.findTableByName("TSOLICITUD");
		this.fillTable(pDetail);
		return pDetail;
	}

	/**
	 * Relies on execute having set tablesolicitud and on fillTable having set the company
	 * beforehand.
	 */
	public List<Tsolicitude> getSolicitude() throws Exception {
		Integer page = tablesolicitud.getPageNumber();
		Integer recordperpage = tablesolicitud.getRequestedRecords();
		String consulta_hql = null;
		UtilHB utilHB = new UtilHB();
		GetFieldsTable criteriosTsolicitud = new GetFieldsTable(tablesolicitud);
		criteriosTsolicitud.setTipoLong("CSOLICITUD");
		criteriosTsolicitud.setTipoInteger("SECUENCIA");
		criteriosTsolicitud.completeCriteria("a");

		List<Tsolicitude> solicitude;
		GetFieldsTable criteriosTpersona = new GetFieldsTable("TPERSONA", tablesolicitud);

		// The CSUBSISTEMA criterion must exist and hold a value; its text is compared with the
		// COMEX code.
		if (this.tablesolicitud.findCriterionByName("CSUBSISTEMA")
				.getValue().toString().compareTo(SubsystemTypes.COMEX.getCode()) == 0) {
			consulta_hql = HQL_SOLICITUDCOMEX;
			solicitude = this.solicitudeComex(consulta_hql);
		} else {
			consulta_hql = HQL_SOLICITUD;
			criteriosTpersona.completeCriteria("tp");
			String filtroAdicional = criteriosTpersona.getWhereAdicional();
			// When any person criteria are given, they narrow the clients to current Tperson rows
			// that match them.
			if (filtroAdicional.length() != 0) {
				consulta_hql += (" and a.cpersona_cliente in(" + HQL_PERSONA + filtroAdicional + ") ");
			}

			utilHB.setSentence(consulta_hql
					+ criteriosTsolicitud.getWhereAdicional());
			utilHB.setInteger("company", compania);
			utilHB.setTimestamp("v_timestamp",
					ApplicationDates.getDefaultExpiryTimestamp());
			utilHB.setString("status", (String) tablesolicitud.findCriterionByName("CESTATUSSOLICITUD").getValue());
			QueryHelper.addRestriction(utilHB, criteriosTsolicitud.getLCriteria());
			QueryHelper.addRestriction(utilHB, criteriosTpersona.getLCriteria());
			utilHB.setReadonly(true);
			utilHB.setRecordperpage(recordperpage);
			utilHB.setPage(page);
			solicitude = utilHB.getList();
			// Paging check: with 10 per page, if the first run returns 10 rows and the rerun with
			// 11 per page returns 11, the flag is set to 1; an empty page leaves the flag
			// untouched.
			utilHB.setRecordperpage(recordperpage + 1);
			if (!solicitude.isEmpty()) {
				Integer recnextpage = utilHB.getList().size();
				if (recnextpage > solicitude.size()) {
					this.tablesolicitud.setHasMorePages("1");
				} else {
					this.tablesolicitud.setHasMorePages("0");
				}
			}
		}
		return solicitude;
	}

	private void fillTable(Detail pDetail) throws Exception {
		this.compania = pDetail.getCompany();
		List<Tsolicitude> listaSolicitud = this.getSolicitude();
		// Earlier records are dropped so that the table holds only this page.
		tablesolicitud.clearRecords();
		for (Tsolicitude solicitud : listaSolicitud) {
			Record rec = new Record();
			
			// With ESPORCUENTA set to 1, the record carries CCUENTA first and CSOLICITUD is added
			// after the person fields; otherwise CSOLICITUD comes first.
			if (pDetail.findFieldByName(CAMPOCONTROL) != null && pDetail.findFieldByName(CAMPOCONTROL).getIntegerValue() == 1)
				rec.findFieldByNameCreate("CCUENTA").setValue(solicitud.getCcuenta());
			else 	
			rec.findFieldByNameCreate("CSOLICITUD").setValue(
					solicitud.getPk().getCsolicitud());
			int cperson = solicitud.getCpersona_cliente();
			TpersonKey tpersonKey = new TpersonKey(cperson,
					ApplicationDates.getDefaultExpiryTimestamp());
			Tperson tperson = Helper.getSession().get(Tperson.class,
					tpersonKey);
			// An application whose client has no person row at the default expiry timestamp is
			// skipped, and its partly built record is discarded.
			if (tperson == null)
				continue;
			rec.findFieldByNameCreate("TPERSONA+CTIPOIDENTIFICACION").setValue(
					tperson.getCtipoidentificacion());
			rec.findFieldByNameCreate("TPERSONA+IDENTIFICACION").setValue(
					tperson.getIdentificacion());
			rec.findFieldByNameCreate("TPERSONA+NOMBRELEGAL").setValue(
					tperson.getNombrelegal());
			if (pDetail.findFieldByName(CAMPOCONTROL) != null && pDetail.findFieldByName(CAMPOCONTROL).getIntegerValue() == 1)
			rec.findFieldByNameCreate("CSOLICITUD").setValue(
					solicitud.getPk().getCsolicitud());
			rec.findFieldByNameCreate("SECUENCIA").setValue(
					solicitud.getPk().getSecuencia());
			rec.findFieldByNameCreate("CPERSONA_CLIENTE").setValue(cperson);
			rec.findFieldByNameCreate("CMONEDA").setValue(
					solicitud.getCmoneda());
			rec.findFieldByNameCreate("NIVELSEGURIDAD").setValue(
					solicitud.getNivelseguridad());
			rec.findFieldByNameCreate("CSUBSISTEMA").setValue(
					solicitud.getCsubsistema());
			rec.findFieldByNameCreate("CESTATUSSOLICITUD").setValue(
					solicitud.getCestatussolicitud());
			// The opening date is converted to java.sql.Date before it is stored.
			rec.findFieldByNameCreate("FAPERTURA").setValue(
					BeanManager.convertObject(solicitud.getFapertura(),
							Date.class));
			tablesolicitud.addRecord(rec);
		}
	}

	private List<Tsolicitude> solicitudeComex(String hql) throws Exception {
		Integer page = tablesolicitud.getPageNumber();
		Integer recordperpage = tablesolicitud.getRequestedRecords();
		UtilHB util = new UtilHB();
		// The base HQL stops at the status column, so this line appends the list comparison.
		util.setSentence(hql + "in (:status)");
		util = this.setAdditionalCriterions(util);
		// The status criterion may name several values; statusValues turns it into the list bound
		// to :status.
		util.setParametersValue(Collections.<String, Object>singletonMap("status", this.statusValues(
				(String) this.tablesolicitud.findCriterionByName("CESTATUSSOLICITUD").getValue())));
		util.setString("credit", this.tablesolicitud.findCriterionByName(
				"TPRODUCTOCOMERCIOEXTERIOR+CTIPOCREDITODOCUMENTARIO")
				.getValue().toString());
		util.setString("subsystem", this.tablesolicitud.findCriterionByName(
				"CSUBSISTEMA").getValue().toString());
		// SECUENCIA must hold integer text, or parseInt throws NumberFormatException.
		util.setInteger("secuency", Integer.parseInt(this.tablesolicitud
				.findCriterionByName("SECUENCIA").getValue().toString()));
		util.setTimestamp("expire", ApplicationDates
				.getDefaultExpiryTimestamp());
		util.setReadonly(true);
		List<Tsolicitude> solicitude = util.getList();
		util.setRecordperpage(recordperpage);
		util.setPage(page);
		solicitude = util.getList();
		// Same more-pages check as in the non-foreign-trade path.
		util.setRecordperpage(recordperpage + 1);
		if (!solicitude.isEmpty()) {
			Integer recnextpage = util.getList().size();
			if (recnextpage > solicitude.size()) {
				this.tablesolicitud.setHasMorePages("1");
			} else {
				this.tablesolicitud.setHasMorePages("0");
			}
		}
		return solicitude;
	}

	private UtilHB setAdditionalCriterions(UtilHB util) {
		String sql = util.getSentence();
		// Adds a number filter only when TSOLICITUD has a CSOLICITUD criterion with a value; the
		// value is read as text, so a non-numeric one makes Long.valueOf throw.
		if (this.detail.findTableByName("TSOLICITUD").findCriterionByName(
				"CSOLICITUD") != null
				&& this.detail.findTableByName("TSOLICITUD").findCriterionByName(
						"CSOLICITUD").getValue() != null) {
			sql = sql + " and a.pk.csolicitud = :csolicitud";
			util.setLong("csolicitud", Long.valueOf(this.detail.findTableByName("TSOLICITUD")
					.findCriterionByName("CSOLICITUD").getValue().toString()));
		}

		util.setSentence(sql);
		return util;
	}

	/** The statuses that the criterion names: its quoted values (e.g. "in ('001','004')"), else the value itself. */
	private List<String> statusValues(String criterion) {
		List<String> values = new ArrayList<String>();
		Matcher quoted = Pattern.compile("'([^']*)'").matcher(criterion);
		while (quoted.find()) {
			values.add(quoted.group(1));
		}
		// Without quotes, the whole criterion, trimmed, becomes the only status, so " 002 " yields
		// [002].
		if (values.isEmpty()) {
			values.add(criterion.trim());
		}
		return values;
	}

}
