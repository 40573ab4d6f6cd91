/*
 * Provides read-only lookups of solicitude records and the rows that hang off them (persons,
 * addresses, quotas, signers, guarantees, documents, liquidation, payment and disbursement
 * instructions), plus related account, person, product and system parameter rows. Query methods
 * each build a fresh UtilHB, set an HQL text from the constants below, bind named parameters and
 * call getObject for one row or getList for many. Key-based readers go through Helper.getBean or
 * the Hibernate session instead. Most queries pin fhasta to
 * ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP. The only mutable state is the lazily created
 * singleton, and several lookups turn an HB004 error into a null or empty result.
 */
package com.torravio.solicitude.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.Taccountforpayment;
import com.torravio.hb.persistence.acco.TeffectivRateAccount;
import com.torravio.hb.persistence.acco.TeffectivRateAccountKey;
import com.torravio.hb.persistence.acco.loan.Tbacktobackaccount;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.natural.Tbasicinformationnatural;
import com.torravio.hb.persistence.prod.Tproductinsuranceoptions;
import com.torravio.hb.persistence.prod.Tproductratecategory;
import com.torravio.hb.persistence.prod.loan.Tloanproduct;
import com.torravio.hb.persistence.prod.trade.Tforeigntradeproduct;
import com.torravio.hb.persistence.soli.Tcategoryquotasolicitude;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tdocumentsolicitude;
import com.torravio.hb.persistence.soli.TeffectivRateSolicitude;
import com.torravio.hb.persistence.soli.TeffectivRateSolicitudeKey;
import com.torravio.hb.persistence.soli.Texceptionsolicitude;
import com.torravio.hb.persistence.soli.Tfirmsolicitude;
import com.torravio.hb.persistence.soli.Tobservationsolicitude;
import com.torravio.hb.persistence.soli.Tpersonsolicitude;
import com.torravio.hb.persistence.soli.Tproductliquidation;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.hb.persistence.soli.Trenovationsolicitude;
import com.torravio.hb.persistence.soli.Trescheduledsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitudecreditsegment;
import com.torravio.hb.persistence.soli.Tsolicitudefordisbursement;
import com.torravio.hb.persistence.soli.Tsolicitudeforpayment;
import com.torravio.hb.persistence.soli.Tsolicitudeid;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.hb.persistence.soli.Tsolicitudepersonaddress;
import com.torravio.hb.persistence.soli.Tturnconditionsolicitude;
import com.torravio.hb.persistence.soli.Tvehiclesolicitude;
import com.torravio.hb.persistence.soli.loan.Tbacktobacksolicitude;
import com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude;
import com.torravio.hb.persistence.soli.loan.Tloansolicitude;
import com.torravio.hb.persistence.soli.loan.Tsafesolicitude;
import com.torravio.hb.persistence.soli.view.Tcreditviewsolicitude;
import com.torravio.hb.persistence.soli.view.Tsolidarityaccountsolicitude;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public final class SolicitudeHelper {

	private static final String UNCHECKED = "unchecked";
	/**
	 * Error code compared against TorravioException.getCode() in the lookups that answer that
	 * failure with a null or empty result instead of rethrowing it.
	 */
	private static final String HB004 = "HB004";
	/**
	 * Shared opening clause that binds :company, so every query built from it must set the COMPANY
	 * parameter.
	 */
	private static final String WHERE_COMPANY = " WHERE a.pk.cpersona_compania = :company ";
	/**
	 * Parameter name used inside FHASTA; each query that contains FHASTA must call setTimestamp
	 * with this name, otherwise that named parameter is left unbound.
	 */
	private static final String V_TIMESTAMP = "v_timestamp";
	/**
	 * Parameter name bound by the SOLICITUDENUMBER fragment below; it is set with setLong because
	 * the solicitude number is a Long.
	 */
	private static final String SOLICITUDE_NUMBER = "solicitudenumber";
	/**
	 * Parameter name bound by the PK_SEQUENCE fragment below; it is set with setInteger.
	 */
	private static final String SEQUENCE = "sequence";
	/**
	 * Restricts a query to rows whose pk.fhasta equals the bound timestamp; every caller in this
	 * class binds ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP. The fragment starts with "and", so it
	 * must follow a WHERE clause.
	 */
	private static final String FHASTA = " and   a.pk.fhasta= :v_timestamp ";
	/**
	 * Key condition on the solicitude number; like FHASTA it begins with "and" and must come after
	 * the company condition.
	 */
	private static final String SOLICITUDENUMBER = " and   a.pk.csolicitud = :solicitudenumber ";
	private static final String COMPANY = "company";
	/**
	 * Key condition on the solicitude's internal sequence, which together with company and number
	 * identifies one version of a solicitude.
	 */
	private static final String PK_SEQUENCE = " and   a.pk.secuencia = :sequence ";
	/**
	 * Created on first call to getInstance and then reused; the object holds no per-call state, so
	 * one instance serves all callers.
	 */
	private static SolicitudeHelper instance;

	/**
	 * Looks up an account by company and account number among rows stamped with the bound fhasta.
	 */
	private static final String HQL_ACCOUNT = " FROM com.torravio.hb.persistence.acco.Taccount a "
				+ " WHERE a.pk.cpersona_compania = :company and "
				+ "   a.pk.ccuenta = :account " + FHASTA;

	/**
	 * Looks up a person by code only; no company condition applies to persons.
	 */
	private static final String HQL_PERSON = " FROM com.torravio.hb.persistence.person.Tperson a"
						+ " WHERE a.pk.cpersona = :person " + FHASTA;

	/**
	 * Selects a loan product by its full product key: company, subsystem, product group and
	 * product.
	 */
	private static final String HQL_LOANPRODUCT = " FROM com.torravio.hb.persistence.prod.loan.Tloanproduct a "
				+ WHERE_COMPANY
				+ " and   a.pk.csubsistema = :subsystem "
				+ "   and   a.pk.cgrupoproducto = :productgroup "
				+ "   and   a.pk.cproducto = :product "
				+ FHASTA;

	/**
	 * Binds parameters with a trailing c (subsystemc, productgroupc, productc), unlike the other
	 * product queries, so getForeignTradeProduct must use exactly those names.
	 */
	private static final String HQL_FOREIGNTRADEPRODUCT = "FROM com.torravio.hb.persistence.prod.trade.Tforeigntradeproduct a " + WHERE_COMPANY
							+ "and a.pk.csubsistema = :subsystemc " + "and a.pk.cgrupoproducto = :productgroupc "
							+ "and a.pk.cproducto = :productc " + FHASTA;

	/**
	 * Natural-person basic information by person code; getFbirth reads only the birth date from
	 * it.
	 */
	private static final String HQL_NATURAL_INFORMATION = " FROM com.torravio.hb.persistence.person.natural.Tbasicinformationnatural a"
																+ " WHERE a.pk.cpersona = :person " + FHASTA;

	/**
	 * Rate categories for a product in one currency; getProductRateCategory supplies all five key
	 * values from a single solicitude.
	 */
	private static final String HQL_RATECATEGORIESPRODUCT = " FROM com.torravio.hb.persistence.prod.Tproductratecategory a " + WHERE_COMPANY
						+ "   and   a.pk.csubsistema = :subsystem " + "   and   a.pk.cgrupoproducto = :productgroup "
						+ "   and   a.pk.cproducto = :product " + "   and   a.pk.cmoneda = :currency " + FHASTA;

	/**
	 * coalesce turns the max over no rows into 0, so the query yields a number even before any
	 * Tsolicitudeid row exists. It has no fhasta condition, so rows of every timestamp count
	 * toward the maximum.
	 */
	private static final String HQL_SOLICITUDEINTERNALSEQUENCE = "SELECT coalesce(max(a.pk.secuencia),0) FROM com.torravio.hb.persistence.soli.Tsolicitudeid a"
							+ WHERE_COMPANY + " and   a.pk.csolicitud = :solicitudenumber ";

	/**
	 * Matches the account on a.ccuenta, a non-key column of Tsolicitude, and
	 * getSolicitude(Integer, String) reads the result through getObject as a single row.
	 */
	private static final String HQL_SOLICITUDE_ACCOUNT = " FROM com.torravio.hb.persistence.soli.Tsolicitude a "
							+ " WHERE a.pk.cpersona_compania = :company " + "   and   a.ccuenta = :accountnumber "
							+ FHASTA;

	/**
	 * Has no fhasta condition, so getSolicitudeId binds only company, number and sequence.
	 */
	private static final String HQL_SOLICITUDEID = " FROM com.torravio.hb.persistence.soli.Tsolicitudeid a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + " and   a.pk.secuencia = :sequence ";

	/**
	 * Person rows attached to one solicitude version, identified by company, number and sequence.
	 */
	private static final String HQL_PERSONSSOLICITUDE = " FROM com.torravio.hb.persistence.soli.Tpersonsolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Address rows of the persons attached to one solicitude version.
	 */
	private static final String HQL_PERSONSADRESSSOLICITUDE = " FROM com.torravio.hb.persistence.soli.Tsolicitudepersonaddress a "
							+ " WHERE a.pk.cpersona_compania = :company "	+ SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Renovation rows for one solicitude version; read as a single row by getRenovationSolicitude
	 * and as a list by getRenovationSolicitudes.
	 */
	private static final String HQL_RENEWALSOLICITUDE = " FROM com.torravio.hb.persistence.soli.Trenovationsolicitude a "
						+ " WHERE a.pk.cpersona_compania = :company " + " AND a.pk.csolicitud = :solicitudenumber "
						+ " AND a.pk.secuencia = :sequence " + FHASTA;
	
	/**
	 * Selects Trescheduledsolicitude, not Trenovationsolicitude, with the same filter as
	 * HQL_RESCHEDULESOLICITUDE and HQL_SOLICITUDERESCHEDULED, so getToRenovationSolicitudes
	 * returns reschedule rows.
	 */
	private static final String HQL_TORENEWALSOLICITUDE = " FROM com.torravio.hb.persistence.soli.Trescheduledsolicitude a "
												+ " WHERE a.pk.cpersona_compania = :company " + " AND a.pk.csolicitud = :solicitudenumber "
												+ " AND a.pk.secuencia = :sequence " + FHASTA;

	/**
	 * Reschedule rows for one solicitude version, used by getRescheduleSolicitude.
	 */
	private static final String HQL_RESCHEDULESOLICITUDE = " FROM com.torravio.hb.persistence.soli.Trescheduledsolicitude a "
							+ " WHERE a.pk.cpersona_compania = :company " + " AND a.pk.csolicitud = :solicitudenumber "
							+ " AND a.pk.secuencia = :sequence " + FHASTA;

	/**
	 * Loan-specific data of one solicitude version, read as a single row.
	 */
	private static final String HQL_LOANSOLICITUDE = " FROM com.torravio.hb.persistence.soli.loan.Tloansolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company "
							+ SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Credit segment of one solicitude version, read as a single row by
	 * getSolicitudeCreditSegment.
	 */
	private static final String HQL_SOLICITUDECREDITSEGMENT = "FROM com.torravio.hb.persistence.soli.Tsolicitudecreditsegment a"
				+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Has no fhasta condition and sorts by a.pk.subcuenta, so quota rows come back in subaccount
	 * order with no timestamp restriction.
	 */
	private static final String HQL_QUOTASSOLICITUDE = " FROM com.torravio.hb.persistence.soli.Tquotasolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + PK_SEQUENCE + "ORDER BY a.pk.subcuenta ";

	/**
	 * Signer rows of one solicitude version.
	 */
	private static final String HQL_SIGNERSOLICITUDE = " FROM com.torravio.hb.persistence.soli.Tfirmsolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Solidarity-account rows read from the view package for one solicitude version.
	 */
	private static final String HQL_SOLIDARYSOLICITUDE = " FROM com.torravio.hb.persistence.soli.view.Tsolidarityaccountsolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER
							+ PK_SEQUENCE + FHASTA;

	/**
	 * Credit-view rows read from the view package for one solicitude version.
	 */
	private static final String HQL_CREDITVIEWSOLICITUDE = " FROM com.torravio.hb.persistence.soli.view.Tcreditviewsolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER
							+ PK_SEQUENCE + FHASTA;

	/**
	 * Turn-condition rows of one solicitude version, returned by getDraftCondition.
	 */
	private static final String HQL_DRAFTCONDITION = " FROM com.torravio.hb.persistence.soli.Tturnconditionsolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER
							+ PK_SEQUENCE + FHASTA;

	/**
	 * Has no fhasta condition, so getCategoriesQuotaSolicitude binds no timestamp.
	 */
	private static final String HQL_CATEGORIESQUOTASOLICITUDE = " FROM com.torravio.hb.persistence.soli.Tcategoryquotasolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + PK_SEQUENCE;

	/**
	 * Liquidation rows of one solicitude version.
	 */
	private static final String HQL_SOLICITUDELIQUIDATION = " FROM com.torravio.hb.persistence.soli.Tsolicitudeliquidation a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER
							+ PK_SEQUENCE + FHASTA;

	/**
	 * Vehicle rows of one solicitude version.
	 */
	private static final String HQL_SOLICITUDEVEHICLE = " FROM com.torravio.hb.persistence.soli.Tvehiclesolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Like the category-quota query, it has no fhasta condition.
	 */
	private static final String HQL_CATEGORYRATESSOLICITUDE = " FROM com.torravio.hb.persistence.soli.Tcategoryratesolicitude a "
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER + PK_SEQUENCE;

	/**
	 * Document rows of one solicitude version.
	 */
	private static final String HQL_SOLICITUDEDOCUMENT = " FROM com.torravio.hb.persistence.soli.Tdocumentsolicitude a "
							+ " WHERE a.pk.cpersona_compania = :company " + SOLICITUDENUMBER
							+ PK_SEQUENCE + FHASTA;

	/**
	 * Binds column-named parameters (cpersona_compania, csolicitud, secuencia) rather than the
	 * shared company, solicitudenumber and sequence names.
	 */
	private static final String HQL_FORDISBURSEMENT = " FROM com.torravio.hb.persistence.soli.Tsolicitudefordisbursement a"
							+ " WHERE a.pk.cpersona_compania = :cpersona_compania"
							+ " and   a.pk.csolicitud = :csolicitud"
							+ " and   a.pk.secuencia = :secuencia " + FHASTA;

	/**
	 * Adds a.compromisopago = :obligation, which getForPaymentSolicitude binds to the string "1"
	 * or "0".
	 */
	private static final String HQL_FORPAYMENT = " FROM com.torravio.hb.persistence.soli.Tsolicitudeforpayment a"
							+ " WHERE a.pk.cpersona_compania = :cpersona_compania"
							+ " and   a.pk.csolicitud = :csolicitud"
							+ " and   a.pk.secuencia = :secuencia " + FHASTA
							+ " and   a.compromisopago = :obligation ";

	/**
	 * Guarantee rows of one solicitude version.
	 */
	private static final String HQL_SOLICITUDEGUARANTEE = " FROM com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company "
							+ SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Observation rows of one solicitude version.
	 */
	private static final String HQL_SOLICITUDEOBSERVATION = " FROM com.torravio.hb.persistence.soli.Tobservationsolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company "
							+ SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Same filter as HQL_RESCHEDULESOLICITUDE; getRescheduledsSolicitude uses it without any HB004
	 * handling.
	 */
	private static final String HQL_SOLICITUDERESCHEDULED = " FROM com.torravio.hb.persistence.soli.Trescheduledsolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company "
							+ SOLICITUDENUMBER + PK_SEQUENCE + FHASTA;

	/**
	 * Safe rows of one solicitude version.
	 */
	private static final String HQL_SOLICITUDESAFE = " FROM com.torravio.hb.persistence.soli.loan.Tsafesolicitude a"
							+ " WHERE a.pk.cpersona_compania = :company "
							+ SOLICITUDENUMBER	+ PK_SEQUENCE + FHASTA;

	/**
	 * Puts the parameter-code condition after FHASTA, so it needs company, para_sistema and
	 * v_timestamp bound.
	 */
	private static final String HQL_PARAM_SISTEMA = " FROM com.torravio.hb.persistence.gene.Tsystemparametercompany a "
							+ WHERE_COMPANY
							+ FHASTA
							+ "   and   a.pk.cparametrosistema=:para_sistema";

	/**
	 * Uses alias ts and its own timestamp parameter expriredate, so it shares neither FHASTA nor
	 * the V_TIMESTAMP name.
	 */
	private static final String HQL_INSURANCEOPTIONS = " from com.torravio.hb.persistence.prod.Tproductinsuranceoptions ts"
						+ " where ts.pk.cpersona_compania= :company"
						+ " and ts.pk.csubsistema= :subsystem"
						+ " and ts.pk.cgrupoproducto= :productgroup"
						+ " and ts.pk.cproducto= :product"
						+ " and ts.pk.ctipobanca= :banktype"
						+ " and ts.pk.cmoneda= :currency"
						+ " and ts.pk.fhasta= :expriredate ";

	/**
	 * Besides the product key, filters on the transaction code, the transaction version (:version)
	 * and the rubro column; all must match for a row to be returned.
	 */
	private static final String HQL_PRODUCTLIQUIDATION = "from com.torravio.hb.persistence.soli.Tproductliquidation a "
								+ " WHERE a.pk.cpersona_compania = :company "
								+ " and a.pk.csubsistema=:subsystem"
								+ " and a.pk.cproducto=:product"
								+ " and a.pk.cgrupoproducto=:productgroup"
								+ " and a.ctransaccion=:ctransaccion"
								+ " and a.versiontransaccion=:version"
								+ " and a.rubro=:rubro " + FHASTA;
	
	/**
	 * Same product key as HQL_PRODUCTLIQUIDATION without the transaction, version and rubro
	 * conditions, so it returns every liquidation row of the product.
	 */
	private static final String HQL_ALLPRODUCTLIQUIDATION = "from com.torravio.hb.persistence.soli.Tproductliquidation a "
									+ " WHERE a.pk.cpersona_compania = :company "
									+ " and a.pk.csubsistema=:subsystem"
									+ " and a.pk.cproducto=:product "
									+ " and a.pk.cgrupoproducto=:productgroup"
									+ FHASTA;

	/**
	 * Filters by solicitude number and company only, so a back-to-back row on any sequence of the
	 * solicitude matches.
	 */
	private static final String HQL_BACKTOBACK = "from com.torravio.hb.persistence.soli.loan.Tbacktobacksolicitude T"
							+ " where T.pk.csolicitud=:vSolicitud"
							+ " and T.pk.cpersona_compania=:vCompany" + " AND T.pk.fhasta =:vFecha ";
	
	/**
	 * Binds cuenta for the account and vEvento for the eventorenovacion column, alongside the
	 * usual company and timestamp.
	 */
	private static final String HQL_FORPAYMENTACCOUNT = "FROM com.torravio.hb.persistence.acco.Taccountforpayment a"
				+ " WHERE a.pk.cpersona_compania = :cpersona_compania"
				+ " AND   a.pk.ccuenta = :cuenta"
				+ " AND   a.pk.fhasta= :v_timestamp"
				+ " AND   a.eventorenovacion=:vEvento";

	/**
	 * Creates the instance under the class lock the first time, and every later call returns that
	 * same object, so the result is never null.
	 */
	public static SolicitudeHelper getInstance() throws Exception {
		synchronized (SolicitudeHelper.class) {
			if (instance == null) {
				instance = new SolicitudeHelper();
			}
		}
		return instance;
	}

	/**
	 * Returns the company's system parameter row for the given code. The catch rethrows
	 * TorravioException unchanged, and other exceptions also propagate through the throws clause,
	 * so every failure reaches the caller as it is; the same pattern recurs below.
	 */
	public Tsystemparametercompany getParam(Integer pcompany, String param_sistema) throws Exception {
		Tsystemparametercompany parametrosistema = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_PARAM_SISTEMA);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setString("para_sistema", param_sistema);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			parametrosistema = (Tsystemparametercompany) utilHB.getObject();
			return parametrosistema;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Returns the account row for company and account number, or whatever getObject yields when no
	 * row matches.
	 */
	public Taccount getAccount(Integer pcompany, String paccount) throws Exception {
		Taccount account = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_ACCOUNT);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setString("account", paccount);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			account = (Taccount) utilHB.getObject();
			return account;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Returns the person row for the code, restricted to the default expiry timestamp.
	 */
	public Tperson getPerson(Integer ppersonCode) throws Exception {
		Tperson person = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_PERSON);
		utilHB.setInteger("person", ppersonCode);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			person = (Tperson) utilHB.getObject();
			return person;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Returns the loan product for the four-part product key.
	 */
	public Tloanproduct getLoanProduct(Integer pcompany, String psubsystem, String pproductGroup, String pproduct)
			throws Exception {
		Tloanproduct loanProduct = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_LOANPRODUCT);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setString("subsystem", psubsystem);
		utilHB.setString("productgroup", pproductGroup);
		utilHB.setString("product", pproduct);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			loanProduct = (Tloanproduct) utilHB.getObject();
			return loanProduct;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * The parameter order (version, rubro, ctransaccion) differs from the query text, and rubro is
	 * bound as an Integer while the other two are Strings. Positional callers must keep this
	 * order.
	 */
	public Tproductliquidation getProductLiquidation(Integer pcompany, String psubsystem, String pproductGroup,
			String pproduct, String version, Integer rubro, String ctransaccion) throws Exception {
		Tproductliquidation productliquidation = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_PRODUCTLIQUIDATION);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setString("subsystem", psubsystem);
		utilHB.setString("productgroup", pproductGroup);
		utilHB.setString("product", pproduct);
		utilHB.setString("version", version);
		utilHB.setString("ctransaccion", ctransaccion);
		utilHB.setInteger("rubro", rubro);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			productliquidation = (Tproductliquidation) utilHB.getObject();
			return productliquidation;
		} catch (TorravioException e) {
			throw e;
		}
	}
	
	/**
	 * Returns all liquidation rows configured for the product, with no transaction filter.
	 */
	public List<Tproductliquidation> getAllProductLiquidation(Integer pcompany, String psubsystem, String pproductGroup,String pproduct) throws Exception{
		List<Tproductliquidation> productliquidation = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_ALLPRODUCTLIQUIDATION);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setString("subsystem", psubsystem);
		utilHB.setString("productgroup", pproductGroup);
		utilHB.setString("product", pproduct);
		utilHB.setTimestamp(V_TIMESTAMP,ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			productliquidation = utilHB.getList();
			return productliquidation;
	} catch (TorravioException e) {
		throw e;
	}
	}

	/**
	 * Binds the c-suffixed names that HQL_FOREIGNTRADEPRODUCT declares.
	 */
	public Tforeigntradeproduct getForeignTradeProduct(Integer pCompany, String pSubsystem, String pProductGroup,
			String pProduct) throws Exception {
		Tforeigntradeproduct foreignTradeProduct = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_FOREIGNTRADEPRODUCT);
		utilHB.setInteger(COMPANY, pCompany);
		utilHB.setString("subsystemc", pSubsystem);
		utilHB.setString("productgroupc", pProductGroup);
		utilHB.setString("productc", pProduct);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			foreignTradeProduct = (Tforeigntradeproduct) utilHB.getObject();
			return foreignTradeProduct;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Has no catch, so any exception from getObject propagates. Returns null both when no
	 * natural-person row exists and when the row holds no birth date.
	 */
	public Date getFbirth(Integer ppersonCode) throws Exception {
		Tbasicinformationnatural tn = null;
		Date fbirth = null;
		UtilHB utilHb = new UtilHB();
		utilHb.setSentence(HQL_NATURAL_INFORMATION);
		utilHb.setInteger("person", ppersonCode);
		utilHb.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		tn = (Tbasicinformationnatural) utilHb.getObject();
		if (tn != null) {
			fbirth = tn.getFnacimiento();
		}
		return fbirth;
	}

	/**
	 * Takes the company from the solicitude key and the subsystem, product group, product and
	 * currency from its plain fields, so pSolicitude must be non-null with its key set.
	 */
	public List<Tproductratecategory> getProductRateCategory(Tsolicitude pSolicitude) throws Exception {
		List<Tproductratecategory> tProductRateCategory = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_RATECATEGORIESPRODUCT);
		utilHB.setInteger(COMPANY, pSolicitude.getPk().getCpersona_compania());
		utilHB.setString("subsystem", pSolicitude.getCsubsistema());
		utilHB.setString("productgroup", pSolicitude.getCgrupoproducto());
		utilHB.setString("product", pSolicitude.getCproducto());
		utilHB.setString("currency", pSolicitude.getCmoneda());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			tProductRateCategory = utilHB.getList();
			return tProductRateCategory;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Returns the next internal sequence for a solicitude as the highest stored Tsolicitudeid
	 * sequence plus one. Example: stored sequences 1, 2 and 3 give max 3 and a result of 4; with
	 * none stored coalesce gives 0 and the result is 1.
	 */
	public Integer getSolicitudeInternalSequence(Integer pcompany, Long psolicitudeNumber) throws Exception {
		Integer internalSequence = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDEINTERNALSEQUENCE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		try {
			internalSequence = (Integer) utilHB.getObject();
			// Guards against a null result as well as the coalesced zero, so the addition below
			// never unboxes null.
			if (internalSequence == null) {
				internalSequence = 0;
			}
			internalSequence = internalSequence + 1;
			return internalSequence;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Loads by the full composite key through Helper.getBean instead of HQL. The key's fhasta is
	 * the default expiry timestamp, so only the row stamped with it can be found.
	 */
	public Tsolicitude getSolicitude(Integer pcompany, Long psolicitudeNumber, Integer psequence) throws Exception {
		TsolicitudeKey key = new TsolicitudeKey();
		key.setCsolicitud(psolicitudeNumber);
		key.setSecuencia(psequence);
		key.setCpersona_compania(pcompany);
		key.setFhasta(ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return (Tsolicitude) Helper.getBean(Tsolicitude.class, key);
	}

	/**
	 * Finds the solicitude linked to an account number. The account-based overloads of
	 * getForDisbursementSolicitude and getForPaymentSolicitude start here and treat a null result
	 * as no data.
	 */
	public Tsolicitude getSolicitude(Integer pCompany, String pAccountnumber) throws Exception {
		Tsolicitude solicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDE_ACCOUNT);
		utilHB.setInteger(COMPANY, pCompany);
		utilHB.setString("accountnumber", pAccountnumber);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			solicitude = (Tsolicitude) utilHB.getObject();
			return solicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Binds no timestamp because HQL_SOLICITUDEID has no fhasta condition.
	 */
	public Tsolicitudeid getSolicitudeId(Integer pcompany, Long psolicitudeNumber, Integer psequence) throws Exception {
		Tsolicitudeid solicitudeId = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDEID);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		try {
			solicitudeId = (Tsolicitudeid) utilHB.getObject();
			return solicitudeId;
		} catch (TorravioException e) {
			throw e;
		}
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tpersonsolicitude> getPersonsSolicitude(Tsolicitude pSolicitude) throws Exception {
		List<Tpersonsolicitude> personsSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_PERSONSSOLICITUDE);
		utilHB.setInteger(COMPANY, pSolicitude.getPk().getCpersona_compania());
		utilHB.setLong(SOLICITUDE_NUMBER, pSolicitude.getPk().getCsolicitud());
		utilHB.setInteger(SEQUENCE, pSolicitude.getPk().getSecuencia());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			personsSolicitude = utilHB.getList();
			return personsSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tsolicitudepersonaddress> getPersonsAddressSolicitude(Tsolicitude pSolicitude) throws Exception {
		List<Tsolicitudepersonaddress> personsAddressSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_PERSONSADRESSSOLICITUDE);
		utilHB.setInteger(COMPANY, pSolicitude.getPk().getCpersona_compania());
		utilHB.setLong(SOLICITUDE_NUMBER, pSolicitude.getPk().getCsolicitud());
		utilHB.setInteger(SEQUENCE, pSolicitude.getPk().getSecuencia());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		personsAddressSolicitude = utilHB.getList(false);
		return personsAddressSolicitude;
	}

	/**
	 * On an HB004 error it returns null rather than an empty list, because the variable still
	 * holds its initial null; any other code is rethrown.
	 */
	public List<Trescheduledsolicitude> getRescheduleSolicitude(Tsolicitude pSolicitude) throws Exception {
		List<Trescheduledsolicitude> trescheduledsolicitude = null;
		UtilHB utilHB = new UtilHB(HQL_RESCHEDULESOLICITUDE);
		utilHB.setInteger(COMPANY, pSolicitude.getPk().getCpersona_compania());
		utilHB.setLong(SOLICITUDE_NUMBER, pSolicitude.getPk().getCsolicitud());
		utilHB.setInteger(SEQUENCE, pSolicitude.getPk().getSecuencia());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			trescheduledsolicitude = utilHB.getList(false);
			return trescheduledsolicitude;
		} catch (TorravioException e) {
			// compareTo matches the code exactly, case included.
			if (e.getCode().compareTo(HB004) == 0) {
				return trescheduledsolicitude;
			}
			throw e;
		}
	}

	/**
	 * Returns the single renovation row of the solicitude version, or null when the query fails
	 * with HB004.
	 */
	public Trenovationsolicitude getRenovationSolicitude(Tsolicitude pSolicitude) throws Exception {
		Trenovationsolicitude trenovationsolicitude = null;
		UtilHB utilHB = new UtilHB(HQL_RENEWALSOLICITUDE);
		utilHB.setInteger(COMPANY, pSolicitude.getPk().getCpersona_compania());
		utilHB.setLong(SOLICITUDE_NUMBER, pSolicitude.getPk().getCsolicitud());
		utilHB.setInteger(SEQUENCE, pSolicitude.getPk().getSecuencia());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			trenovationsolicitude = (Trenovationsolicitude) utilHB.getObject();
			return trenovationsolicitude;
		} catch (TorravioException e) {
			if (e.getCode().compareTo(HB004) == 0) {
				return trenovationsolicitude;
			}
			throw e;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<Trenovationsolicitude> getRenovationSolicitudes(Tsolicitude pSolicitude) throws Exception {
		List<Trenovationsolicitude> trenovationsolicitude = new ArrayList<Trenovationsolicitude>();
		UtilHB utilHB = new UtilHB(HQL_RENEWALSOLICITUDE);
		utilHB.setInteger(COMPANY, pSolicitude.getPk().getCpersona_compania());
		utilHB.setLong(SOLICITUDE_NUMBER, pSolicitude.getPk().getCsolicitud());
		utilHB.setInteger(SEQUENCE, pSolicitude.getPk().getSecuencia());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			trenovationsolicitude = utilHB.getList();
			return trenovationsolicitude;
		} catch (TorravioException e) {
			if (e.getCode().compareTo(HB004) == 0) {
				return trenovationsolicitude;
			}
			throw e;
		}
	}
	
	/**
	 * Reads through HQL_TORENEWALSOLICITUDE, so the list holds Trescheduledsolicitude rows; like
	 * getRenovationSolicitudes it returns an empty list on HB004.
	 */
	public List<Trescheduledsolicitude> getToRenovationSolicitudes(Tsolicitude pSolicitude) throws Exception {
		List<Trescheduledsolicitude> trenovationsolicitude = new ArrayList<Trescheduledsolicitude>();
		UtilHB utilHB = new UtilHB(HQL_TORENEWALSOLICITUDE);
		utilHB.setInteger(COMPANY, pSolicitude.getPk().getCpersona_compania());
		utilHB.setLong(SOLICITUDE_NUMBER, pSolicitude.getPk().getCsolicitud());
		utilHB.setInteger(SEQUENCE, pSolicitude.getPk().getSecuencia());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			trenovationsolicitude = utilHB.getList();
			return trenovationsolicitude;
		} catch (TorravioException e) {
			if (e.getCode().compareTo(HB004) == 0) {
				return trenovationsolicitude;
			}
			throw e;
		}
	}
	

	/**
	 * Returns the loan data of the solicitude version as one row; every failure propagates.
	 */
	public Tloansolicitude getLoanSolicitude(Integer pcompany, Long psolicitudeNumber, Integer psequence)
			throws Exception {
		Tloansolicitude loansolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_LOANSOLICITUDE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			loansolicitude = (Tloansolicitude) utilHB.getObject();
			return loansolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tquotasolicitude> getQuotasSolicitude(Integer pcompany, Long psolicitudeNumber, Integer psequence)
			throws Exception {
		List<Tquotasolicitude> quotasSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_QUOTASSOLICITUDE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		try {
			quotasSolicitude = utilHB.getList();
			return quotasSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Returns null, not an empty list, when the query fails with HB004; other errors are rethrown.
	 */
	public List<Tfirmsolicitude> getSignerSolicitude(Integer pcompany, Long psolicitudeNumber, Integer psequence)
			throws Exception {
		List<Tfirmsolicitude> signersolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SIGNERSOLICITUDE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			signersolicitude = utilHB.getList();
			return signersolicitude;
		} catch (TorravioException e) {
			if (e.getCode().compareTo(HB004) == 0) {
				return signersolicitude;
			}
			throw e;
		}
	}

	/**
	 * Same HB004 handling as getSignerSolicitude: the result is null on that code and other codes
	 * are rethrown.
	 */
	public List<Tsolidarityaccountsolicitude> getSolidaritySolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tsolidarityaccountsolicitude> solidaritysolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLIDARYSOLICITUDE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			solidaritysolicitude = utilHB.getList();
			return solidaritysolicitude;
		} catch (TorravioException e) {
			if (e.getCode().compareTo(HB004) == 0) {
				return solidaritysolicitude;
			}
			throw e;
		}
	}

	/**
	 * Same HB004 handling as getSignerSolicitude, returning null on that code.
	 */
	public List<Tcreditviewsolicitude> getCreditViewSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tcreditviewsolicitude> creditviewsolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_CREDITVIEWSOLICITUDE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			creditviewsolicitude = utilHB.getList();
			return creditviewsolicitude;
		} catch (TorravioException e) {
			if (e.getCode().compareTo(HB004) == 0) {
				return creditviewsolicitude;
			}
			throw e;
		}
	}

	/**
	 * Returns the turn-condition rows; all failures propagate.
	 */
	public List<Tturnconditionsolicitude> getDraftCondition(Integer pcompany, Long psolicitudeNumber, Integer psequence)
			throws Exception {
		List<Tturnconditionsolicitude> draftCondition = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_DRAFTCONDITION);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			draftCondition = utilHB.getList(false);
			return draftCondition;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Binds no timestamp, matching HQL_CATEGORIESQUOTASOLICITUDE.
	 */
	public List<Tcategoryquotasolicitude> getCategoriesQuotaSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tcategoryquotasolicitude> categoriesQuotaSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_CATEGORIESQUOTASOLICITUDE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		try {
			categoriesQuotaSolicitude = utilHB.getList();
			return categoriesQuotaSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Compares the code ignoring case and returns after the try block, so on HB004 it returns
	 * null. Any other code is rethrown from inside the catch.
	 */
	public List<Tsolicitudeliquidation> getSolicitudeLiquidation(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tsolicitudeliquidation> solicitudeLiquidation = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDELIQUIDATION);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			solicitudeLiquidation = utilHB.getList();
		} catch (TorravioException e) {
			if (e.getCode().compareToIgnoreCase(HB004) != 0) {
				throw e;
			}
		}
		return solicitudeLiquidation;
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tvehiclesolicitude> getSolicitudeVehicle(Integer pcompany, Long psolicitudeNumber, Integer psequence)
			throws Exception {
		List<Tvehiclesolicitude> solicitudeVehicle = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDEVEHICLE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			solicitudeVehicle = utilHB.getList(false);
			return solicitudeVehicle;
		} catch (TorravioException e) {
			throw e;
		}
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tcategoryratesolicitude> getCategoryRatesSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tcategoryratesolicitude> categoryRatesSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_CATEGORYRATESSOLICITUDE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		try {
			categoryRatesSolicitude = utilHB.getList(false);
			return categoryRatesSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tdocumentsolicitude> getDocumentsSolicitude(Integer pcompany, Long psolicitudeNumber, Integer psequence)
			throws Exception {
		List<Tdocumentsolicitude> documentsSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDEDOCUMENT);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			documentsSolicitude = utilHB.getList(false);
			return documentsSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tsolicitudefordisbursement> getForDisbursementSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tsolicitudefordisbursement> disbursementsolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_FORDISBURSEMENT);
		utilHB.setInteger("cpersona_compania", pcompany);
		utilHB.setLong("csolicitud", psolicitudeNumber);
		utilHB.setInteger("secuencia", psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			disbursementsolicitude = utilHB.getList(false);
			return disbursementsolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Resolves the account to its solicitude first. With no solicitude it returns a new empty
	 * list; otherwise it delegates with the solicitude's number and sequence and the same company.
	 */
	public List<Tsolicitudefordisbursement> getForDisbursementSolicitude(Integer pCompany, String pAccountnumber)
			throws Exception {
		Tsolicitude tsolicitude = getSolicitude(pCompany, pAccountnumber);
		if (tsolicitude == null) {
			return new ArrayList<Tsolicitudefordisbursement>();
		}
		return getForDisbursementSolicitude(pCompany, tsolicitude.getPk().getCsolicitud(), tsolicitude.getPk()
				.getSecuencia());
	}

	@SuppressWarnings(UNCHECKED)
	public List<Tsolicitudeforpayment> getForPaymentSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence, boolean isPaymentObligation) throws Exception {
		List<Tsolicitudeforpayment> paymentsolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_FORPAYMENT);
		utilHB.setInteger("cpersona_compania", pcompany);
		utilHB.setLong("csolicitud", psolicitudeNumber);
		utilHB.setInteger("secuencia", psequence);
		if (isPaymentObligation) {
			utilHB.setString("obligation", "1");
		} else {
			utilHB.setString("obligation", "0");
		}
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			paymentsolicitude = utilHB.getList(false);
			return paymentsolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Mirrors the disbursement overload: an empty list when the account has no solicitude,
	 * otherwise the keyed lookup with the same obligation flag.
	 */
	public List<Tsolicitudeforpayment> getForPaymentSolicitude(Integer pCompany, String pAccountnumber,
			boolean isPaymentObligation) throws Exception {
		Tsolicitude tsolicitude = getSolicitude(pCompany, pAccountnumber);
		if (tsolicitude == null) {
			return new ArrayList<Tsolicitudeforpayment>();
		}
		return getForPaymentSolicitude(pCompany, tsolicitude.getPk().getCsolicitud(), tsolicitude.getPk()
				.getSecuencia(), isPaymentObligation);
	}

	/**
	 * Returns the guarantee rows; all failures propagate.
	 */
	public List<Tguaranteesolicitude> getGuaranteesSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tguaranteesolicitude> guaranteesSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDEGUARANTEE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			guaranteesSolicitude = utilHB.getList();
			return guaranteesSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Returns the observation rows; all failures propagate.
	 */
	public List<Tobservationsolicitude> getObservationsSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Tobservationsolicitude> observationsSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDEOBSERVATION);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			observationsSolicitude = utilHB.getList(false);
			return observationsSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Uses the same filter as getRescheduleSolicitude but takes the key values directly and has no
	 * HB004 handling, so every error propagates.
	 */
	public List<Trescheduledsolicitude> getRescheduledsSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		List<Trescheduledsolicitude> rescheduledsSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDERESCHEDULED);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			rescheduledsSolicitude = utilHB.getList();
			return rescheduledsSolicitude;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Builds its query inline with parameter names cia, csolicitud, secuencia and fhasta, declares
	 * no checked exception and has no try block; it returns the getList(false) result directly.
	 */
	public List<Texceptionsolicitude> getSolicitudeExceptions(Integer cia, Long csolicitud, Integer secuencia) {
		UtilHB util = new UtilHB("from com.torravio.hb.persistence.soli.Texceptionsolicitude o where"
				+ " o.pk.cpersona_compania=:cia" + " and o.pk.csolicitud=:csolicitud" + " and o.pk.secuencia=:secuencia"
				+ " and o.pk.fhasta=:fhasta");
		util.setInteger("cia", cia);
		util.setLong("csolicitud", csolicitud);
		util.setInteger("secuencia", secuencia);
		util.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return util.getList(false);
	}

	/**
	 * Returns null on HB004, like getSignerSolicitude; other errors are rethrown.
	 */
	public List<Tsafesolicitude> getSafesSolicitude(Integer pcompany, Long psolicitudeNumber, Integer psequence)
			throws Exception {
		List<Tsafesolicitude> safesSolicitude = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDESAFE);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			safesSolicitude = utilHB.getList();
			return safesSolicitude;
		} catch (TorravioException e) {
			if (e.getCode().compareTo(HB004) == 0) {
				return safesSolicitude;
			}
			throw e;
		}
	}

	/**
	 * True when a Tbacktobacksolicitude row exists for the solicitude's number and company,
	 * whatever its sequence, otherwise false. The boxed Boolean it returns is never null.
	 */
	public Boolean isBackToBack(Tsolicitude pTsolicitude) throws Exception {
		Boolean isback = false;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_BACKTOBACK);
		utilHB.setLong("vSolicitud", pTsolicitude.getPk().getCsolicitud());
		utilHB.setInteger("vCompany", pTsolicitude.getPk().getCpersona_compania());
		utilHB.setTimestamp("vFecha", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		Tbacktobacksolicitude tbacktobacksolicitude = (Tbacktobacksolicitude) utilHB.getObject();
		if (tbacktobacksolicitude != null) {
			isback = true;
		}
		return isback;
	}

	/**
	 * Delegates to getAccountBackToBack and reports whether a partner account was found, so a link
	 * row whose partner account row is absent also gives false.
	 */
	public Boolean isBackToBack(Taccount pTaccount) throws Exception {
		Boolean isback = false;
		Taccount taccount = getAccountBackToBack(pTaccount);
		if (taccount != null) {
			isback = true;
		}
		return isback;
	}

	/**
	 * Finds the account on the other side of a back-to-back link. It queries Tbacktobackaccount
	 * from the given account's side, then loads the partner Taccount by key. Returns null when no
	 * link row or no partner account exists.
	 */
	public Taccount getAccountBackToBack(Taccount pTaccount) throws Exception {
		// Built per call because the final condition depends on the account's subsystem.
		String HQL_SOLICITUDES_BACK_TO_BACK = "from com.torravio.hb.persistence.acco.loan.Tbacktobackaccount T"
				+ " where T.pk.cpersona_compania=:vCompania"
				+ " and T.pk.fhasta=:v_timestamp ";
		Taccount taccount = null;
		String vAcount = "";
		// A loan account is the link row's key account, so it is matched on T.pk.ccuenta; any
		// other account is matched as the back-to-back side through T.ccuenta_backtoback.
		if (pTaccount.getCsubsistema().compareTo(SubsystemTypes.LOAN.getCode()) == 0) {
			HQL_SOLICITUDES_BACK_TO_BACK = HQL_SOLICITUDES_BACK_TO_BACK + " and T.pk.ccuenta=:vCuenta ";
		} else {
			HQL_SOLICITUDES_BACK_TO_BACK = HQL_SOLICITUDES_BACK_TO_BACK + " and T.ccuenta_backtoback=:vCuenta ";
		}
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDES_BACK_TO_BACK);
		utilHB.setInteger("vCompania", pTaccount.getPk().getCpersona_compania());
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		utilHB.setString("vCuenta", pTaccount.getPk().getCcuenta());
		Tbacktobackaccount tbacktobackaccount = (Tbacktobackaccount) utilHB.getObject();
		if (tbacktobackaccount != null) {
			// Takes the side of the link opposite to the one matched above, so both subsystem
			// checks must agree. Example: a row keyed by loan account L with ccuenta_backtoback B
			// yields B when called with L, and yields L when called with B.
			if (pTaccount.getCsubsistema().compareTo(SubsystemTypes.LOAN.getCode()) == 0) {
				vAcount = tbacktobackaccount.getCcuenta_backtoback();
			} else {
				vAcount = tbacktobackaccount.getPk().getCcuenta();
			}
			// Uses the link row's company and the default expiry timestamp for the partner key;
			// Session.get returns null when that account row is absent.
			TaccountKey taccountKey = new TaccountKey(vAcount, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
					tbacktobackaccount.getPk().getCpersona_compania());
			taccount = Helper.getSession().get(Taccount.class, taccountKey);
		}
		return taccount;
	}
	
	/**
	 * Returns the payment accounts of an account for a renewal event; it has no try block, so
	 * failures propagate.
	 */
	public List<Taccountforpayment> getForPaymentAccount(Integer pCompany, String pAccountnumber, String vEvento) throws Exception {
		List<Taccountforpayment>  accountforpayment = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_FORPAYMENTACCOUNT);
		utilHB.setInteger("cpersona_compania", pCompany);
		utilHB.setString("cuenta", pAccountnumber);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		utilHB.setString("vEvento", vEvento);
		accountforpayment = utilHB.getList(false);
		return accountforpayment;
	}
	
	/**
	 * Returns the insurance options of a product for one bank type and currency, binding the
	 * expriredate name that HQL_INSURANCEOPTIONS declares.
	 */
	public Tproductinsuranceoptions getInsuranceoptions(Integer company, String subsystem, String productGroup,
			String product, String bankType, String currency) throws Exception {
		Tproductinsuranceoptions insuranceoptions = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_INSURANCEOPTIONS);
		utilHB.setInteger("company", company);
		utilHB.setString("subsystem", subsystem);
		utilHB.setString("productgroup", productGroup);
		utilHB.setString("product", product);
		utilHB.setString("banktype", bankType);
		utilHB.setString("currency", currency);
		utilHB.setTimestamp("expriredate", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			insuranceoptions = (Tproductinsuranceoptions) utilHB.getObject();
			return insuranceoptions;
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * The key constructor takes solicitude number, sequence, company and timestamp in that order,
	 * so swapping arguments would build a different key.
	 */
	public TeffectivRateSolicitude getTeffectivRateSolicitude(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		TeffectivRateSolicitudeKey key = new TeffectivRateSolicitudeKey(psolicitudeNumber, psequence, pcompany,
				ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return (TeffectivRateSolicitude) Helper.getBean(TeffectivRateSolicitude.class, key);
	}

	/**
	 * Builds the key from the given account's number and company plus the default expiry
	 * timestamp, so taccount and its key must be non-null.
	 */
	public TeffectivRateAccount getTeffectivRateAccount(Taccount taccount) throws Exception {
		TeffectivRateAccountKey key = new TeffectivRateAccountKey(taccount.getPk().getCcuenta(),
				ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, taccount.getPk().getCpersona_compania());
		return (TeffectivRateAccount) Helper.getBean(TeffectivRateAccount.class, key);
	}

	/**
	 * Returns the credit segment of the solicitude version as one row; all failures propagate.
	 */
	public Tsolicitudecreditsegment getSolicitudeCreditSegment(Integer pcompany, Long psolicitudeNumber,
			Integer psequence) throws Exception {
		Tsolicitudecreditsegment solicitudecreditsegment = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_SOLICITUDECREDITSEGMENT);
		utilHB.setInteger(COMPANY, pcompany);
		utilHB.setLong(SOLICITUDE_NUMBER, psolicitudeNumber);
		utilHB.setInteger(SEQUENCE, psequence);
		utilHB.setTimestamp(V_TIMESTAMP, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		try {
			solicitudecreditsegment = (Tsolicitudecreditsegment) utilHB.getObject();
			return solicitudecreditsegment;
		} catch (TorravioException e) {
			throw e;
		}
	}
}
