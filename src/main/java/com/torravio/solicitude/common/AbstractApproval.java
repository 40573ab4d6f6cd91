/*
 * Turns an approved solicitude into a live account and its related account-side records. A
 * subclass implements process, which executeNormal calls. It is expected to call generateAccount
 * first: that step obtains the account number, saves the account id and the account, and leaves
 * accountnumber and taccount in fields that the later steps read. It then calls approveSolicitude
 * and whichever generate methods it needs. Those copy the solicitude's persons, addresses,
 * renewals, documents, payment and disbursement instructions and observations into rows keyed by
 * the new account number. Each row is written through Helper.saveOrUpdate. The met methods choose
 * the account status and operating condition for each subsystem while the account is being built.
 */
package com.torravio.solicitude.common;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.common.helper.FormatDates;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.common.properties.PropertiesHandler;
import com.torravio.dto.management.Detail;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.general.secuence.AccountCode;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.Taccountfordisbursement;
import com.torravio.hb.persistence.acco.TaccountfordisbursementKey;
import com.torravio.hb.persistence.acco.Taccountforpayment;
import com.torravio.hb.persistence.acco.TaccountforpaymentKey;
import com.torravio.hb.persistence.acco.Taccountid;
import com.torravio.hb.persistence.acco.TaccountidKey;
import com.torravio.hb.persistence.acco.Tdocumentaccount;
import com.torravio.hb.persistence.acco.TdocumentaccountKey;
import com.torravio.hb.persistence.acco.Tobservationaccount;
import com.torravio.hb.persistence.acco.TobservationaccountKey;
import com.torravio.hb.persistence.acco.Trenewaccount;
import com.torravio.hb.persistence.acco.TrenewaccountKey;
import com.torravio.hb.persistence.acco.person.Tpersonaccount;
import com.torravio.hb.persistence.acco.person.TpersonaccountKey;
import com.torravio.hb.persistence.acco.person.Tpersonaccountid;
import com.torravio.hb.persistence.acco.person.TpersonaccountidKey;
import com.torravio.hb.persistence.acco.view.Taddresspersonaccount;
import com.torravio.hb.persistence.acco.view.TaddresspersonaccountKey;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;
import com.torravio.hb.persistence.gene.TsystemparametercompanyKey;
import com.torravio.hb.persistence.soli.Tdocumentsolicitude;
import com.torravio.hb.persistence.soli.Tobservationsolicitude;
import com.torravio.hb.persistence.soli.Tpersonsolicitude;
import com.torravio.hb.persistence.soli.Trenovationsolicitude;
import com.torravio.hb.persistence.soli.Trescheduledsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudefordisbursement;
import com.torravio.hb.persistence.soli.Tsolicitudeforpayment;
import com.torravio.hb.persistence.soli.Tsolicitudeid;
import com.torravio.hb.persistence.soli.Tsolicitudepersonaddress;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Holds the per-approval state that subclasses fill through the setters before processing.
 * request, messageNumber, approvingUser, company and internalSequence are all read by the generate
 * and approve steps, so they must be set before those steps run.
 */
public abstract class AbstractApproval extends MaintenanceCommand {

	/**
     * Estatus de la cuenta cuando aprueban el prestamo
     */
    private final static String STATUS_LOAN_APPROVED="002";
    /**
     * Operating conditions for loan accounts. metLoan writes LDC, or DPI for back-to-back, and
     * then replaces either with DMB when the PRODUCTFACT company parameter lists the account's
     * product.
     */
    private final static String CONDICIONOPERATIVA_LOAN_APPROVED="LDC";
    private final static String CONDICIONOPERATIVA_LOAN_DISBURMENT="DMB";

    /**
     * Estatus de la cuenta cuando se aprueba la linea de credito
     */
    private final static String CONDOPERAT_CREDITLINE_APPROVED="GLC";
    private final static String STATUS_CREDITLINE_APPROVED="002";
    /**
     * Used by metLoan in place of CONDICIONOPERATIVA_LOAN_APPROVED when the solicitude is
     * back-to-back.
     */
    private final static String CONDICIONOPERATIVA_LOAN_IMPRESION="DPI";

    /**
     * Estatus de la cuenta cuando se aprueba la solicitud de plazo fijo
     */
    private final static String STATUS_TERM_APPROVED="001";

    /**
     * Estatus de la cuenta cuando se aprueba la solicitud de la vista
     */
    private final static String STATUS_VIEW_APPROVED="002";

    /**
     * Estatus de la cuenta cuando se aprueba la solicitud de comercio exterior
     */
    private final static String STATUS_COMEX_APPROVED="001";

    /**
     * Set by saveAccount from SolicitudeHelper.isBackToBack before metLoan and metTerm read it. It
     * keeps the value from the last saveAccount call on this instance.
     */
    private Boolean isBackToBack = false;


    protected static final Logger LOG = TorravioLogger.getLogger();

    protected Session session;

    protected Map<String, Object> mdata;

    protected Detail request;

    /**
     * When false, getAccountNumber never asks GeneralHelper for a number, so accountnumber must be
     * supplied through setAccountnumber.
     */
    protected boolean generateaccountnumber=true;

    /**
     * Also skips generation when already set, even with generateaccountnumber true. This value
     * becomes the key of the account id, the account, and every person, address, renewal,
     * document, payment and disbursement row.
     */
    protected String accountnumber;

    protected TaccountidKey accountidKey;

    protected Taccountid accountid;

    protected TaccountKey accountKey;

    /**
     * Built and saved by saveAccount. approveSolicitude and the met methods read its subsystem, so
     * they need it set first, either by generateAccount or by setTaccount.
     */
    protected Taccount taccount;

    /**
     * Used by saveAccount as the company part of the SCHEMA_BANCOCOMERCIO parameter key. That
     * lookup is not taken from the solicitude, so this must match the solicitude's company.
     */
    protected Integer company;

    protected Integer openingBranch;

    protected Integer openingOffice;

    protected Date accountingDate;

    protected String updatingUser;

    protected Integer branch;

    protected Integer office;

    /**
     * Written onto the approved solicitude and onto each renewal row.
     */
    protected String messageNumber;

    protected Date approvingDate;

    protected String approvingUser;

    protected Long solicitudeNumber;

    /**
     * Passed as the sequence when loading observations, instead of the solicitude key's own
     * sequence used by the document, payment and disbursement loaders.
     */
    protected Integer internalSequence;

    protected String subsystem;

    protected AccountCode accountCode;

    /**
     * Starts empty and is filled only for VIEW-subsystem accounts by getAccountNumber. saveAccount
     * copies it to the account only when the SCHEMA_BANCOCOMERCIO parameter allows it.
     */
    protected String accountInterbank="";

    /**
     * Subclass hook that performs the whole approval for one request. It is responsible for
     * calling the protected steps in a valid order.
     */
    public abstract void process(Detail presults) throws Exception;

    @Override
    public Detail executeNormal(Detail pDetail) throws Exception {
        // Returns the same Detail it received, so anything process writes into it goes back to the
        // caller.
        process(pDetail);
        return pDetail;
    }

    @Override
    public Detail executeReverse(Detail pDetail) throws Exception {
        // Reversal performs no work here and returns the detail unchanged.
        return pDetail;
    }

    /**
     * Obtiene el numero de cuenta si aun no existe y, para el subsistema 04, la cuenta interbancaria.
     */
    private void getAccountNumber(Tsolicitude psolicitude) throws Exception {
        LOG.info("Entra a getAccountSequence");
        // Generation needs both the flag on and no preset number. The solicitude's company,
        // subsystem, product group, product, banking type, segment, opening branch, external
        // office and currency all go to the number generator.
        if (generateaccountnumber && accountnumber==null) {
            accountnumber=GeneralHelper.getInstance().
            				getAccountNumber(psolicitude.getPk().getCpersona_compania(), 
			        						psolicitude.getCsubsistema(),
			                                psolicitude.getCgrupoproducto(), 
			                                psolicitude.getCproducto(), 
			                                psolicitude.getCtipobanca(),
			                                psolicitude.getCtiposegmento(),
			                                psolicitude.getCsucursal_apertura(), 
			                                psolicitude.getCoficinaexterna(), 
			                                psolicitude.getCmoneda());
           
        }
        // The interbank account is derived from accountnumber for VIEW accounts whether the number
        // was generated just now or preset.
        if(psolicitude.getCsubsistema().compareTo(SubsystemTypes.VIEW.getCode())==0 ){
            this.accountInterbank= GeneralHelper.getInstance().getAccountInterbank(this.accountnumber,psolicitude.getPk().getCpersona_compania());
        }
        LOG.info("Account number =====> " + accountnumber);
    }

    /**
     * Marks the solicitude approved and links it to the new account number and the approving user,
     * then saves it. It reads taccount's subsystem, so it must run after generateAccount. It also
     * has to run before generateAccountObservation, because that method keys its rows on the
     * solicitude's ccuenta.
     */
    protected void approveSolicitude(Tsolicitude psolicitude) throws Exception {
        psolicitude.setNumeromensaje(messageNumber);
        psolicitude.setCestatussolicitud(SolicitudeStatusTypes.APPROVED.getStatus());
        psolicitude.setCcuenta(accountnumber);
        psolicitude.setCusuario_autorizador(approvingUser);
        // Only TERM solicitudes get a condition here, and it is always APR. The account itself may
        // get DBK from metTerm when back-to-back.
        if (taccount.getCsubsistema().compareTo(SubsystemTypes.TERM.getCode())==0) {
            psolicitude.setCcondicionoperativa("APR");
        }
        Helper.saveOrUpdate(psolicitude);
    }

    /**
     * The order matters: the number must exist before the account id and the account, which are
     * both keyed on it, are built and saved.
     */
    protected void generateAccount(Tsolicitudeid psolicitudeId, Tsolicitude psolicitude) throws Exception {
        getAccountNumber(psolicitude);
        saveAccountId(psolicitudeId);
        saveAccount(psolicitude);
    }

    private void saveAccountId(Tsolicitudeid psolicitudeId) throws Exception {
        // One account id row per account number and company, carrying the account type taken from
        // the solicitude id.
        accountidKey = new TaccountidKey(accountnumber, psolicitudeId.getPk().getCpersona_compania());
        accountid = new Taccountid(accountidKey, psolicitudeId.getCtipocuenta());

        Helper.saveOrUpdate(accountid);

    }

    /**
     * Crea y guarda la cuenta con los datos de la solicitud.
     * @param pTsolicitude
     * @throws Exception
     */
    private void saveAccount(Tsolicitude pTsolicitude) throws Exception {
    	// The security properties decide whether freapertura is filled further down.
    	PropertiesHandler properties = new PropertiesHandler("security");

	// The account key pairs the number with the default expiry timestamp and the solicitude's
	// company. This makes it the current version of the account row.
	accountKey = new TaccountKey(accountnumber,
		ApplicationDates.getDefaultExpiryTimestamp(), pTsolicitude
			.getPk().getCpersona_compania());

	taccount = new Taccount(accountKey,
		new Timestamp(System.currentTimeMillis()), accountnumber,
		accountnumber);
	taccount.setCmoneda(pTsolicitude.getCmoneda());
	taccount.setCsucursal(pTsolicitude.getCsucursal());
	taccount.setCoficina(pTsolicitude.getCoficina());
	taccount.setNombrecuenta(pTsolicitude.getNombrecuenta());
	taccount.setCusuario_oficialcuenta(pTsolicitude
		.getCusuario_oficialcuenta());
	taccount.setCsubsistema(pTsolicitude.getCsubsistema());
	taccount.setCgrupoproducto(pTsolicitude.getCgrupoproducto());
	taccount.setCproducto(pTsolicitude.getCproducto());
	taccount.setCtipobanca(pTsolicitude.getCtipobanca());
	taccount.setCpersona_asesorexterno(pTsolicitude
		.getCpersona_asesorexterno());
	taccount.setCtarifario(pTsolicitude.getCtarifario());
	// Must be computed before metLoan and metTerm, which pick back-to-back conditions from it.
	this.isBackToBack = SolicitudeHelper.getInstance().isBackToBack(
		pTsolicitude);

	// Each met method acts only when the account's subsystem matches its own, so at most one of
	// them changes status and condition for a given account. They run after the subsystem is
	// copied above and overwrite nothing set later.
	this.metLoan();
	this.metTerm();
	// A status passed in the request detail under CESTATUSCUENTA takes precedence. Without it,
	// metCreditLine applies the fixed approved statuses; with it, metCreditLineLote writes the
	// given status instead.
	Object estatusLote = RequestData.getDetail()
		.findFieldByNameCreate("CESTATUSCUENTA").getValue();
	if (estatusLote == null) {
	    this.metCreditLine(pTsolicitude);
	} else {
	    this.metCreditLineLote(pTsolicitude, estatusLote);
	}
	this.metComex();
	taccount.setCpersona_cliente(pTsolicitude.getCpersona_cliente());
	taccount.setNivelseguridad(pTsolicitude.getNivelseguridad());
	taccount.setCtiposegmento(pTsolicitude.getCtiposegmento());
	taccount.setCoficinaexterna(pTsolicitude.getCoficinaexterna());
	taccount.setFapertura(pTsolicitude.getFapertura());
	taccount.setCsucursal_apertura(pTsolicitude
		.getCsucursal_apertura());
	taccount.setCoficina_apertura(pTsolicitude.getCoficina_apertura());
	taccount.setCusuario_ingreso(pTsolicitude.getCusuario_ingreso());
	taccount.setCusuario_modificacion(request.getUser());
	taccount.setCsolicitud(pTsolicitude.getPk().getCsolicitud());
	// The reopening date equals the opening date only when the account.type.bank property is true
	// and the product equals either the joint.savings or the housing.savings property value.
	// Otherwise freapertura is left unset.
	if (properties.getBooleanValue("account.type.bank")
		&& (properties.getValue("joint.savings").compareTo(
			taccount.getCproducto()) == 0 || properties
			.getValue("housing.savings").compareTo(
				taccount.getCproducto()) == 0)) {
	    taccount.setFreapertura(pTsolicitude.getFapertura());
	}
	taccount.setCagrupacioncontable(pTsolicitude
		.getCagrupacioncontable());
	taccount.setCindicadoroperacionexenta(pTsolicitude
		.getCindicadoroperacionexenta());
	taccount.setCclasificacioncontable(pTsolicitude
		.getCclasificacioncontable());
	taccount.setCproductopromocion(pTsolicitude
		.getCproductopromocion());
	taccount.setCpersona_asesorexterno(pTsolicitude
		.getCpersona_asesorexterno());
	// Company parameter that controls whether VIEW accounts store the separately derived interbank
	// number.
	TsystemparametercompanyKey tspck = new TsystemparametercompanyKey(
		company, "SCHEMA_BANCOCOMERCIO",
		ApplicationDates.getDefaultExpiryTimestamp());
	Tsystemparametercompany tspc = (Tsystemparametercompany) Helper
		.getBean(Tsystemparametercompany.class, tspck);
	// Example: a VIEW account whose parameter text is "1" stores accountInterbank. A VIEW account
	// with any other text, with no parameter row, or any non-VIEW account stores accountnumber
	// itself as the interbank account.
	if (tspc != null
		&& pTsolicitude.getCsubsistema().compareTo(SubsystemTypes.VIEW.getCode()) == 0
		&& tspc.getValortexto().equals("1")) {
	    taccount.setCuentainterbancaria(this.accountInterbank);
	} else {
	    taccount.setCuentainterbancaria(accountnumber);
	}

	taccount.setExoneradoimpuesto(pTsolicitude.getExoneradoimpuesto());

	Helper.saveOrUpdate(taccount);

    }

    /**
     * Comex accounts get STATUS_COMEX_APPROVED and the fixed condition PEI. Other subsystems are
     * left untouched.
     */
    public void metComex() {
	if (taccount.getCsubsistema().compareTo(SubsystemTypes.COMEX.getCode()) == 0) {
	    taccount.setCestatuscuenta(AbstractApproval.STATUS_COMEX_APPROVED);
	    taccount.setCcondicionoperativa("PEI");
	}
    }

    /**
     * Loan accounts get STATUS_LOAN_APPROVED and an operating condition chosen in two steps:
     * back-to-back first, then the PRODUCTFACT override.
     */
    public void metLoan() {
	if (taccount.getCsubsistema().compareTo(SubsystemTypes.LOAN.getCode()) == 0) {
	    taccount.setCestatuscuenta(AbstractApproval.STATUS_LOAN_APPROVED);
	    // The parameter is keyed by the account's company, not by the company field.
	    TsystemparametercompanyKey tsystemparametercompanyKey = new TsystemparametercompanyKey(
		    taccount.getPk().getCpersona_compania(), "PRODUCTFACT",
		    ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
	    Tsystemparametercompany tsystemparametercompany = (Tsystemparametercompany) Helper
		    .getBean(Tsystemparametercompany.class,
			    tsystemparametercompanyKey);
	    if (this.isBackToBack) {
		taccount
			.setCcondicionoperativa(AbstractApproval.CONDICIONOPERATIVA_LOAN_IMPRESION);
	    } else {
		taccount
			.setCcondicionoperativa(AbstractApproval.CONDICIONOPERATIVA_LOAN_APPROVED);
	    }
	    // The override checks whether the parameter text contains group followed by product. For
	    // example, group "A" and product "B" give "AB", and a parameter text of "XX,AB" would
	    // switch the condition to DMB even for back-to-back loans. A missing parameter row keeps
	    // the earlier condition.
	    if (tsystemparametercompany != null && tsystemparametercompany.getValortexto().contains(
		    taccount.getCgrupoproducto().concat(
			    taccount.getCproducto()))) {
		taccount
			.setCcondicionoperativa(AbstractApproval.CONDICIONOPERATIVA_LOAN_DISBURMENT);
	    }
	}
    }

    /**
     * Term accounts get STATUS_TERM_APPROVED with condition DBK when back-to-back and APR
     * otherwise.
     */
    public void metTerm() {
	if (taccount.getCsubsistema().compareTo(SubsystemTypes.TERM.getCode()) == 0) {
	    taccount.setCestatuscuenta(AbstractApproval.STATUS_TERM_APPROVED);
	    if (this.isBackToBack) {
		taccount.setCcondicionoperativa("DBK");
	    } else {
		taccount.setCcondicionoperativa("APR");
	    }
	}
    }

    /**
     * Credit line accounts get the fixed GLC condition and their approved status. VIEW accounts
     * get the view approved status and keep the operating condition the solicitude already
     * carries.
     */
    public void metCreditLine(Tsolicitude pTsolicitude) {
	if (taccount.getCsubsistema().compareTo(
		SubsystemTypes.CREDITLINE.getCode()) == 0) {
	    taccount
		    .setCcondicionoperativa(AbstractApproval.CONDOPERAT_CREDITLINE_APPROVED);
	    taccount
		    .setCestatuscuenta(AbstractApproval.STATUS_CREDITLINE_APPROVED);
	} else if (taccount.getCsubsistema().compareTo(
		SubsystemTypes.VIEW.getCode()) == 0) {
	    taccount.setCestatuscuenta(AbstractApproval.STATUS_VIEW_APPROVED);
	    taccount.setCcondicionoperativa(pTsolicitude
		    .getCcondicionoperativa());
	}
    }

    /**
     * Same subsystem split as metCreditLine, but the status comes from the request's
     * CESTATUSCUENTA value. The condition rules are unchanged.
     */
    public void metCreditLineLote(Tsolicitude pTsolicitude, Object objEstatus) {
	// The raw detail value is converted to a String before use, so non-string values in the field
	// are accepted.
	String cestatus = (String) BeanManager.convertObject(objEstatus,
		String.class);

	if (taccount.getCsubsistema().compareTo(
		SubsystemTypes.CREDITLINE.getCode()) == 0) {
	    taccount
		    .setCcondicionoperativa(AbstractApproval.CONDOPERAT_CREDITLINE_APPROVED);
	    taccount.setCestatuscuenta(cestatus);
	} else if (taccount.getCsubsistema().compareTo(
		SubsystemTypes.VIEW.getCode()) == 0) {
	    taccount.setCestatuscuenta(cestatus);
	    taccount.setCcondicionoperativa(pTsolicitude
		    .getCcondicionoperativa());
	}
    }

    /**
     * Links every person on the solicitude to the new account. An empty person list writes
     * nothing.
     */
    protected void generatePersonsAccount(Tsolicitude pSolicitude, SolicitudeHelper pSolicitudeHelper) throws Exception {

        LOG.info("Entra a generatePersonsAccount");
        TpersonaccountidKey personAccountidKey;
        Tpersonaccountid personAccountid;
        // Every person-account row in this call shares the same validity window: from the
        // database's current timestamp to the default expiry.
        Timestamp fHasta = FormatDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
        List<Tpersonsolicitude> personsSolicitude = pSolicitudeHelper.getPersonsSolicitude(pSolicitude);
        for (Tpersonsolicitude personSolicitude : personsSolicitude) {
            // Plain identity row for the person and account, with no dates, saved before the
            // versioned row.
            personAccountidKey = new TpersonaccountidKey(personSolicitude.getPk().getCpersona(), accountnumber, personSolicitude.getPk().getCpersona_compania());
            personAccountid = new Tpersonaccountid(personAccountidKey);
            Helper.saveOrUpdate(personAccountid);
            // Versioned row carrying the person's product relationship, address number,
            // participation, priority and ownership as given on the solicitude.
            TpersonaccountKey personAccountKey = new TpersonaccountKey(personSolicitude.getPk().getCpersona(), accountnumber, fHasta, personSolicitude.getPk().getCpersona_compania());
            Tpersonaccount personAccount = new Tpersonaccount(personAccountKey, fDesde);
            personAccount.setCrelacionproducto(personSolicitude.getCrelacionproducto());
            personAccount.setNumerodireccion(personSolicitude.getNumerodireccion());
            personAccount.setParticipacion(personSolicitude.getParticipacion());
            personAccount.setPrioridad(personSolicitude.getPrioridad());
            personAccount.setTitularidad(personSolicitude.getTitularidad());
            Helper.saveOrUpdate(personAccount);
        }

    }

    /**
     * Copies each person's correspondence address choice from the solicitude to the account.
     */
    protected void generatePersonsAddressAccount(Tsolicitude pSolicitude, SolicitudeHelper pSolicitudeHelper) throws Exception {

        LOG.info("Entra a generatePersonsAddressesAccount");
        Timestamp fHasta = FormatDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
        List<Tsolicitudepersonaddress> personsAddressSolicitude = pSolicitudeHelper.getPersonsAddressSolicitude(pSolicitude);
        if (!personsAddressSolicitude.isEmpty()) {

            for (Tsolicitudepersonaddress personAddressSolicitude : personsAddressSolicitude) {
                // The key includes the correspondence type, so one person can have several rows,
                // one for each type.
                TaddresspersonaccountKey personAddressAccountKey = new TaddresspersonaccountKey(personAddressSolicitude.getPk().getCpersona(), accountnumber,
                        fHasta, personAddressSolicitude.getPk().getCpersona_compania(), personAddressSolicitude.getPk().getCtipocorrespondencia());
                Taddresspersonaccount personAdressAccount = new Taddresspersonaccount(personAddressAccountKey, fDesde);
                personAdressAccount.setNumerodireccion(personAddressSolicitude.getNumerodireccion());
                Helper.saveOrUpdate(personAdressAccount);
            }
        }
    }

    /**
     * Registra las cuentas a renovar; si no hay renovaciones, usa las reprogramaciones de la solicitud.
     */
    protected void generateRenewalAccount(Tsolicitude pSolicitude, SolicitudeHelper pSolicitudeHelper) throws Exception {

        LOG.info("Entra a generateRenewalAccount");
        Timestamp fHasta = ApplicationDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
        // Renewal rows take precedence. Rescheduled entries are used only when the solicitude has
        // no renewals, and nothing is written when both lists are empty.
        List<Trenovationsolicitude> trenovationsolicitudes = pSolicitudeHelper.getRenovationSolicitudes(pSolicitude);
        List<Trescheduledsolicitude> trescheduledsolicitude = pSolicitudeHelper.getToRenovationSolicitudes(pSolicitude);

        // Each renewal row is keyed by the new account and the account being renewed, and starts
        // with the amount to renew.
        if (trenovationsolicitudes.size() > 0) {

            for (Trenovationsolicitude trenovationsolicitude : trenovationsolicitudes) {
                TrenewaccountKey key = new TrenewaccountKey(accountnumber, fHasta, trenovationsolicitude.getPk().getCpersona_compania(), trenovationsolicitude.getPk()
                        .getCcuenta_renovar());
                Trenewaccount trenewaccount = new Trenewaccount(key, fDesde, trenovationsolicitude.getMontoarenovar());
                trenewaccount.setCcuenta_original(trenovationsolicitude.getCcuenta_original());
                trenewaccount.setCmoneda(trenovationsolicitude.getCmoneda());
                trenewaccount.setComentario(trenovationsolicitude.getComentario());
                trenewaccount.setFreprogramacion(trenovationsolicitude.getFreprogramacion());
                trenewaccount.setMontoarenovar(trenovationsolicitude.getMontoarenovar());
                trenewaccount.setMontocapital(trenovationsolicitude.getMontocapital());
                trenewaccount.setMontodisminucion(trenovationsolicitude.getMontodisminucion());
                trenewaccount.setMontoincremento(trenovationsolicitude.getMontoincremento());
                trenewaccount.setMontointeres(trenovationsolicitude.getMontointeres());
                trenewaccount.setNumeromensaje(messageNumber);
                Helper.saveOrUpdate(trenewaccount);
                // Flushed after every save, so each row reaches the database inside the loop
                // rather than at the end of the transaction.
                Helper.flushTransaction();
            }

        } else if (trenovationsolicitudes.isEmpty() && !trescheduledsolicitude.isEmpty()) {
            // Rescheduled entries have no separate account to renew, so their own account fills
            // both the key and ccuenta_original.
            for (Trescheduledsolicitude trescheduledsol : trescheduledsolicitude) {
                TrenewaccountKey key = new TrenewaccountKey(accountnumber, fHasta, trescheduledsol.getPk().getCpersona_compania(), trescheduledsol.getCcuenta());
                // Here the constructor amount is the capital, while montoarenovar is the
                // rescheduled value. No decrease or increase amounts are copied in this branch.
                Trenewaccount trenewaccount = new Trenewaccount(key, fDesde, trescheduledsol.getMontocapital());
                trenewaccount.setCcuenta_original(trescheduledsol.getCcuenta());
                trenewaccount.setCmoneda(trescheduledsol.getCmoneda());
                trenewaccount.setComentario(trescheduledsol.getComentario());
                trenewaccount.setFreprogramacion(trescheduledsol.getFreprogramacion());
                trenewaccount.setMontoarenovar(trescheduledsol.getValorreprogramado());
                trenewaccount.setMontocapital(trescheduledsol.getMontocapital());
                trenewaccount.setMontointeres(trescheduledsol.getMontointeres());
                trenewaccount.setNumeromensaje(messageNumber);
                Helper.saveOrUpdate(trenewaccount);
                Helper.flushTransaction();
            }

        }
    }

    /**
     * Copies the solicitude's documents to the account. The solicitude's entry user and account
     * officer are used for every document, and its opening date serves as the officer date.
     */
    protected void generateDocumentsAccount(Tsolicitude pSolicitude, SolicitudeHelper pSolicitudeHelper) throws Exception {
        LOG.info("Entra a generateDocumentsAccount");
        Timestamp fHasta = FormatDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
        List<Tdocumentsolicitude> documentsSolicitude = pSolicitudeHelper.getDocumentsSolicitude(pSolicitude.getPk().getCpersona_compania(), pSolicitude.getPk().getCsolicitud(), pSolicitude
                .getPk().getSecuencia());
        for (Tdocumentsolicitude documentSolicitude : documentsSolicitude) {
            // Keyed by account, expiry, company, document number and product document type, so the
            // same number with two types produces two rows.
            TdocumentaccountKey documentAccountKey = new TdocumentaccountKey(accountnumber, fHasta, documentSolicitude.getPk().getCpersona_compania(), documentSolicitude
                    .getPk().getNumerodocumento(), documentSolicitude.getCtipodocumentoproducto());
            Tdocumentaccount documentAccount = new Tdocumentaccount(documentAccountKey, fDesde, documentSolicitude.getCmoneda(), documentSolicitude.getValordocumento(),
                    documentSolicitude.getFemision(), pSolicitude.getCusuario_ingreso());
            documentAccount.setCimagen(documentSolicitude.getCimagen());
            documentAccount.setCopiasdocumento(documentSolicitude.getCopiasdocumento());
            documentAccount.setCusuario_oficialcuenta(pSolicitude.getCusuario_oficialcuenta());
            documentAccount.setFoficialcuenta(pSolicitude.getFapertura());
            documentAccount.setObservaciones(documentSolicitude.getObservaciones());
            documentAccount.setOriginalesdocumento(documentSolicitude.getOriginalesdocumento());
            Helper.saveOrUpdate(documentAccount);
        }
    }

    /**
     * Copies payment instructions of the given obligation kind, keeping only those whose
     * commitment flag marks them for the account's subsystem.
     */
    protected void generateForPaymentAccount(Tsolicitude pSolicitude, SolicitudeHelper pSolicitudeHelper, boolean isPaymentObligation) throws Exception {
        LOG.info("Entra a generateForPaymentAccount");
        Timestamp fHasta = FormatDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
        List<Tsolicitudeforpayment> forpaymentsSolicitude = pSolicitudeHelper.getForPaymentSolicitude(pSolicitude.getPk().getCpersona_compania(), pSolicitude.getPk().getCsolicitud(), pSolicitude
                .getPk().getSecuencia(), isPaymentObligation);
        // Worked example: for a TERM solicitude a flag of "0" is kept and "1" or null is skipped.
        // For any other subsystem a flag of "1" is kept and "0" or null is skipped. Any other
        // value is kept in both cases.
        for (Tsolicitudeforpayment forpaymentSolicitude : forpaymentsSolicitude) {
            // En el subsistema 05 se omiten los compromisos "1"; en los demas, los compromisos "0"
            if (pSolicitude.getCsubsistema().compareTo(SubsystemTypes.TERM.getCode()) == 0 ? (forpaymentSolicitude.getCompromisopago() == null || forpaymentSolicitude.getCompromisopago()
                    .compareTo("1") == 0) : (forpaymentSolicitude.getCompromisopago() == null || forpaymentSolicitude.getCompromisopago().compareTo("0") == 0)) {
                continue;
            }
            // Each payment row is keyed by the new account and the solicitude's payment sequence,
            // and starts with the payment form and currency.
            TaccountforpaymentKey accountforpaymentKey = new TaccountforpaymentKey(accountnumber, fHasta, forpaymentSolicitude.getPk().getCpersona_compania(),
                    forpaymentSolicitude.getPk().getSsolicitudpago());
            Taccountforpayment accountforpayment = new Taccountforpayment(accountforpaymentKey, fDesde, forpaymentSolicitude.getCformapago(), forpaymentSolicitude
                    .getCmoneda());
            accountforpayment.setCconcepto(forpaymentSolicitude.getCconcepto());
            accountforpayment.setCcuenta_debito(forpaymentSolicitude.getCcuenta_debito());
            accountforpayment.setMonto(forpaymentSolicitude.getMonto());
            accountforpayment.setPorcentaje(forpaymentSolicitude.getPorcentaje());
            // New payment instructions are always saved with renewal event "N".
            accountforpayment.setEventorenovacion("N");
            accountforpayment.setCsubsistema_operacion(forpaymentSolicitude.getCsubsistema_operacion());
            accountforpayment.setCodigocontable(forpaymentSolicitude.getCodigocontable());
            accountforpayment.setEventorenovacion("N");
            accountforpayment.setCcuenta_auxiliar(forpaymentSolicitude.getCcuenta_auxiliar());
            accountforpayment.setCtipocuentaordenpago(forpaymentSolicitude.getCtipocuentaordenpago());
            accountforpayment.setCpersona_banco(forpaymentSolicitude.getCpersona_banco());
            accountforpayment.setCuentaordenpago(forpaymentSolicitude.getCuentaordenpago());
            Helper.saveOrUpdate(accountforpayment);
        }
    }

    /**
     * Copies disbursement instructions to the account, skipping any whose commitment flag is null
     * or "0"; every other value, "1" included, is copied.
     */
    protected void generateDisbursementAccount(Tsolicitude pSolicitude, SolicitudeHelper pSolicitudeHelper) throws Exception {
        LOG.info("Entra a generateDisbursementAccount");
        Timestamp fHasta = FormatDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
        List<Tsolicitudefordisbursement> fordisbursementSolicitude = pSolicitudeHelper.getForDisbursementSolicitude(pSolicitude.getPk().getCpersona_compania(), pSolicitude.getPk().getCsolicitud(),
                pSolicitude.getPk().getSecuencia());
        for (Tsolicitudefordisbursement fordisbursement : fordisbursementSolicitude) {
            if (fordisbursement.getCompromisodesembolso() == null || fordisbursement.getCompromisodesembolso().compareTo("0") == 0) {
                continue;
            }
            // Each disbursement row is keyed by the new account and the solicitude's disbursement
            // sequence, and starts with the disbursement form and currency.
            TaccountfordisbursementKey accountfordisbursementKey = new TaccountfordisbursementKey(accountnumber, fHasta, fordisbursement.getPk()
                    .getCpersona_compania(), fordisbursement.getPk().getSsolicituddesembolso());
            Taccountfordisbursement accountfordisbursement = new Taccountfordisbursement(accountfordisbursementKey, fDesde, fordisbursement.getCformadesembolso(),
                    fordisbursement.getCmoneda());
            accountfordisbursement.setCconcepto(fordisbursement.getCconcepto());
            accountfordisbursement.setCcuenta_credito(fordisbursement.getCcuenta_credito());
            accountfordisbursement.setCpersona_beneficiario(fordisbursement.getCpersona_beneficiario());
            accountfordisbursement.setIdentificacionbeneficiario(fordisbursement.getIdentificacionbeneficiario());
            accountfordisbursement.setMonto(fordisbursement.getMonto());
            accountfordisbursement.setPorcentaje(fordisbursement.getPorcentaje());
            accountfordisbursement.setNombrebeneficiario(fordisbursement.getNombrebeneficiario());

            // New disbursement instructions are always saved with cancellation event "N".
            accountfordisbursement.setEventocancelacion("N");
            accountfordisbursement.setCategoria(fordisbursement.getCategoria());
            accountfordisbursement.setCgrupobalance(fordisbursement.getCgrupobalance());
            accountfordisbursement.setCcuenta_auxiliar(fordisbursement.getCcuenta_auxiliar());
            accountfordisbursement.setCodigocontable(fordisbursement.getCodigocontable());

            accountfordisbursement.setCtipocuentaordenpago(fordisbursement.getCtipocuentaordenpago());
            accountfordisbursement.setCpersona_banco(fordisbursement.getCpersona_banco());
            accountfordisbursement.setCuentaordenpago(fordisbursement.getCuentaordenpago());
            Helper.saveOrUpdate(accountfordisbursement);
        }
    }

    /**
     * Copies the solicitude's observations to the account. Every analysis field is carried across
     * unchanged.
     */
    protected void generateAccountObservation(Tsolicitude pSolicitude, SolicitudeHelper pSolicitudeHelper) throws Exception {
        LOG.info("Entra a generateAccountObservation");
        Timestamp fHasta = FormatDates.getDefaultExpiryTimestamp();
        Timestamp fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
        // Observations are looked up with the internalSequence field, which must be set before
        // this runs.
        List<Tobservationsolicitude> observationsSolicitude = pSolicitudeHelper.getObservationsSolicitude(pSolicitude.getPk().getCpersona_compania(), pSolicitude.getPk().getCsolicitud(), internalSequence);
        for (Tobservationsolicitude observationSolicitude : observationsSolicitude) {
            // The key uses the account stored on the solicitude rather than accountnumber, so
            // approveSolicitude needs to have set it first.
            TobservationaccountKey observationaccountKey = new TobservationaccountKey(pSolicitude.getCcuenta(), fHasta, observationSolicitude.getPk()
                    .getCpersona_compania(), observationSolicitude.getPk().getSobservacion());
            Tobservationaccount observationaccount = new Tobservationaccount(observationaccountKey, fDesde);
            observationaccount.setCadacuantosdias(observationSolicitude.getCadacuantosdias());
            observationaccount.setCusuario(observationSolicitude.getCusuario());
            observationaccount.setCusuario_verificacion(observationSolicitude.getCusuario_verificacion());
            observationaccount.setFortalezariesgo(observationSolicitude.getFortalezariesgo());
            observationaccount.setInformacionvalida(observationSolicitude.getInformacionvalida());
            observationaccount.setMontoobservacion(observationSolicitude.getMontoobservacion());
            observationaccount.setObjetivo(observationSolicitude.getObjetivo());
            observationaccount.setObservacionesoperativas(observationSolicitude.getObservacionesoperativas());
            observationaccount.setPlazototaldias(observationSolicitude.getPlazototaldias());
            observationaccount.setPorcentajerepago(observationSolicitude.getPorcentajerepago());
            observationaccount.setRecomendaciones(observationSolicitude.getRecomendaciones());
            observationaccount.setRiesgogarantias(observationSolicitude.getRiesgogarantias());
            observationaccount.setSituacionfinanciera(observationSolicitude.getSituacionfinanciera());
            observationaccount.setSituacionactual(observationSolicitude.getSituacionactual());
            Helper.saveOrUpdate(observationaccount);
        }
    }

    /**
     * Plain accessors over the shared fields, used by subclasses and callers to preset or read the
     * approval state.
     */
    public Taccount getTaccount() {
        return taccount;
    }

    public void setTaccount(Taccount pTaccount) {
        this.taccount = pTaccount;
    }

    public Taccountid getAccountid() {
        return accountid;
    }

    public void setAccountid(Taccountid accountid) {
        this.accountid = accountid;
    }

    public TaccountidKey getAccountidKey() {
        return accountidKey;
    }

    public void setAccountidKey(TaccountidKey accountidKey) {
        this.accountidKey = accountidKey;
    }

    public Date getAccountingDate() {
        return accountingDate;
    }

    public void setAccountingDate(Date accountingDate) {
        this.accountingDate = accountingDate;
    }

    public TaccountKey getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(TaccountKey accountKey) {
        this.accountKey = accountKey;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getAccountInterbank() {
        return this.accountInterbank;
    }

    public void setAccountInterbank(String pAccountInterbank) {
        this.accountInterbank = pAccountInterbank;
    }

    public Date getApprovingDate() {
        return approvingDate;
    }

    public void setApprovingDate(Date approvingDate) {
        this.approvingDate = approvingDate;
    }

    public String getApprovingUser() {
        return approvingUser;
    }

    public void setApprovingUser(String approvingUser) {
        this.approvingUser = approvingUser;
    }

    public Integer getBranch() {
        return branch;
    }

    public void setBranch(Integer branch) {
        this.branch = branch;
    }

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer company) {
        this.company = company;
    }

    public boolean isGenerateaccountnumber() {
        return generateaccountnumber;
    }

    public void setGenerateaccountnumber(boolean generateaccountnumber) {
        this.generateaccountnumber = generateaccountnumber;
    }

    public Integer getInternalSequence() {
        return internalSequence;
    }

    public void setInternalSequence(Integer internalSequence) {
        this.internalSequence = internalSequence;
    }

    public Map<String, Object> getMdata() {
        return mdata;
    }

    public void setMdata(Map<String, Object> mdata) {
        this.mdata = mdata;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(String messageNumber) {
        this.messageNumber = messageNumber;
    }

    public Integer getOffice() {
        return office;
    }

    public void setOffice(Integer office) {
        this.office = office;
    }

    public Integer getOpeningBranch() {
        return openingBranch;
    }

    public void setOpeningBranch(Integer openingBranch) {
        this.openingBranch = openingBranch;
    }

    public Integer getOpeningOffice() {
        return openingOffice;
    }

    public void setOpeningOffice(Integer openingOffice) {
        this.openingOffice = openingOffice;
    }

    public Detail getRequest() {
        return request;
    }

    public void setRequest(Detail request) {
        this.request = request;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Long getSolicitudeNumber() {
        return solicitudeNumber;
    }

    public void setSolicitudeNumber(Long solicitudeNumber) {
        this.solicitudeNumber = solicitudeNumber;
    }

    public String getSubsystem() {
        return subsystem;
    }

    public void setSubsystem(String subsystem) {
        this.subsystem = subsystem;
    }

    public String getUpdatingUser() {
        return updatingUser;
    }

    public void setUpdatingUser(String updatingUser) {
        this.updatingUser = updatingUser;
    }
}
