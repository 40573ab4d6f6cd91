/*
 * Prepares a solicitude request before it is saved, by writing the solicitude number and default
 * values into the records of the request's tables. Subclasses implement process, and the protected
 * helpers change the request Detail's records in place. generateSolicitude has to run before the
 * other helpers. It gets solicitudenumber and internalSequence through getSolicitudeSequence, and
 * every other helper copies solicitudenumber into records and calls compareTo on
 * this.internalSequence. A child record with no SECUENCIA counts as part of the current internal
 * sequence. Most helpers touch only records whose sequence matches it.
 */
package com.torravio.solicitude.common;

import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudefordisbursement;
import com.torravio.hb.persistence.soli.Tsolicitudeforpayment;
import com.torravio.hb.persistence.soli.Tsolicitudeid;
import com.torravio.hb.persistence.soli.TsolicitudeidKey;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Accion para Crear Solicitudes
 */

public abstract class AbstractSolicitude extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	public static final String OWN_INTEREST = "IP" ;
	/**
	 * Field name read from each child record and compared against internalSequence to decide
	 * whether the record is updated.
	 */
	private static final String SECUENCIA = "SECUENCIA";

	protected static final Logger LOG = TorravioLogger.getLogger();

	protected Map<String,Object> mdata;

	/**
	 * When false, getSolicitudeSequence never draws a new number, so solicitudenumber stays as the
	 * caller set it, which may be null.
	 */
	protected boolean generatesolicitudenumber = true;

	/**
	 * Set through setSolicitudenumber or drawn in getSolicitudeSequence, then written into the
	 * CSOLICITUD field of every record the helpers update.
	 */
	protected Long solicitudenumber ;

	/**
	 * Source of origin branch, office, user, company, transaction and subsystem for
	 * generateSolicitude and its private steps. It must be set before that call.
	 */
	protected Detail request ;

	/**
	 * Passed to the Sequence and SolicitudeHelper lookups. The number itself is drawn with
	 * request.getCompany() instead.
	 */
	protected Integer company ;

	/**
	 * Filled by getSolicitudeSequence only while null. The helpers call compareTo on it, so it
	 * must be non-null before they run.
	 */
	protected Integer internalSequence ;

	/**
	 * Default opening and request date. generateSolicitudeStatus replaces it with the record's
	 * FAPERTURA when one is supplied.
	 */
	protected Date accountingDate ;

	/**
	 * Supplies the default banking type, segment, account officer and account name for the main
	 * record, so it must be set before generateSolicitude.
	 */
	protected Tperson tperson ;

	protected String messageNumber ;

	protected String destinyFunds ;

	protected String subsystem ;

	protected String productGroup ;

	protected String product ;

	protected String currency ;

	protected List<Tcategoryratesolicitude> tCategoryRateSolicitude ;

	/**
	 * Starts as an empty list, so the getter returns a non-null list until
	 * setLTsolicitudeLiquidation replaces it.
	 */
	protected List<Tsolicitudeliquidation> lTsolicitudeLiquidation = new ArrayList<Tsolicitudeliquidation>() ;

	/**
	 * Bean built from the TSOLICITUD fields at the end of generateSolicitudeStatus. It stays null
	 * until generateSolicitude has run.
	 */
	protected Tsolicitude tsolicitude ;

	/**
	 * Writes the solicitude number on TSOLICITUDDOCUMENTOS records of the current internal
	 * sequence and uses it as NUMERODOCUMENTO when none was given. Only the table found by name is
	 * processed.
	 */
	protected void generateDocumentsSolicitude(Detail pRequest) throws Exception{

		LOG.info("Entra a generateDocumentsSolicitude");

		Table documentsSolicitudeTable= pRequest.findTableByName("TSOLICITUDDOCUMENTOS");

		if (documentsSolicitudeTable == null){
			return;
		}
		for (Record documentsSolicitudeRecord:documentsSolicitudeTable.getRecords()){
			// This local shadows the field. A record without SECUENCIA falls back to the field
			// value, so it always passes the match test below.
			Integer internalSequence = (Integer)BeanManager.convertObject(documentsSolicitudeRecord.findFieldByName(SECUENCIA).getValue(), Integer.class);
			if (internalSequence==null)
				internalSequence = this.internalSequence;
			if (this.internalSequence.compareTo(internalSequence)==0) {
				documentsSolicitudeRecord.findFieldByNameCreate("TSOLICITUDDOCUMENTOS.CSOLICITUD").setValue(solicitudenumber);
				// A document number the caller supplied is kept. Only a null string value is
				// replaced by the solicitude number.
				if (documentsSolicitudeRecord.findFieldByNameCreate("NUMERODOCUMENTO").getStringValue()==null)
					documentsSolicitudeRecord.findFieldByNameCreate("NUMERODOCUMENTO").setValue(solicitudenumber);
			}
		}
	}

	/**
	 * Unlike most helpers, this writes CSOLICITUD on every TSOLICITUDPERSONAS record whatever its
	 * SECUENCIA. It walks all tables, so each table with that name is handled.
	 */
	protected void generatePersonsSolicitude(Detail pRequest) throws Exception{

		LOG.info("Entra a genereatePersonsSolicitude");

		for (Iterator<Table> listadoTablas = pRequest.getTables().iterator();listadoTablas.hasNext();) {

			Table personsSolicitudeTable = listadoTablas.next();
			// Skips null entries and any table whose name is not exactly TSOLICITUDPERSONAS, since
			// compareTo is case-sensitive.
			if(personsSolicitudeTable == null || personsSolicitudeTable.getName().compareTo("TSOLICITUDPERSONAS") != 0) {
				continue;
			}

			for (Record personsSolicitudeRecord:personsSolicitudeTable.getRecords()) {

				Integer internalSequence = (Integer)BeanManager.convertObject(personsSolicitudeRecord.findFieldByName(SECUENCIA).getValue(), Integer.class);

				// A missing sequence is written back as both SECUENCIA and the qualified column,
				// so the person row carries the current internal sequence.
				if (internalSequence == null) {
					internalSequence = this.internalSequence;
					personsSolicitudeRecord.findFieldByNameCreate(SECUENCIA).setValue(internalSequence);
					personsSolicitudeRecord.findFieldByNameCreate("TSOLICITUDPERSONAS.SECUENCIA").setValue(internalSequence);

				}

				personsSolicitudeRecord.findFieldByNameCreate("TSOLICITUDPERSONAS.CSOLICITUD").setValue(solicitudenumber);
			}
		}
	}

	/**
	 * Writes the unqualified CSOLICITUD field on TSOLICITUDBACKTOBACK records whose sequence
	 * matches or is missing.
	 */
	protected void generateSolicitudBackToBack(Detail pRequest) throws Exception {

		Table tsolicitudback= pRequest.findTableByName("TSOLICITUDBACKTOBACK");

		if (tsolicitudback == null) {
			return;
		}

		for (Record safeSolicitudeRecord: tsolicitudback.getRecords()) {

			Integer sequence = (Integer) BeanManager.convertObject(safeSolicitudeRecord.findFieldByName(SECUENCIA).getValue(), Integer.class);
			if (sequence == null) {
				sequence = this.internalSequence;
			}
			if (this.internalSequence.compareTo(sequence) == 0) {
				safeSolicitudeRecord.findFieldByNameCreate("CSOLICITUD").setValue(solicitudenumber);
			}
		}

	}

	/**
	 * Fills the main record: it draws the number first, then sets identity, branch, office,
	 * banking type and segment, then opening data and status. Unqualified names such as CSUCURSAL
	 * are read to see whether the caller gave a value, and defaults go to the TSOLICITUD-qualified
	 * field. For example, with CSUCURSAL empty, TSOLICITUD.CSUCURSAL gets
	 * request.getOriginBranch().
	 */
	protected void generateSolicitude(Record pRtsolicitude) throws Exception {

		LOG.info("Entra a generateSolicitude");

		// Obtiene el nubero de solicitud
		getSolicitudeSequence();

		// Depends on the number drawn just above. If generation is off and no number was set, null
		// is written here.
		pRtsolicitude.findFieldByNameCreate("CSOLICITUD").setValue(solicitudenumber);
		// The same account type CPR is used by validateRequesterCommander for the Tsolicitudeid it
		// saves.
		pRtsolicitude.findFieldByNameCreate("TSOLICITUDID.CTIPOCUENTA").setValue("CPR");	

		Integer branch = (Integer)BeanManager.convertObject(pRtsolicitude.findFieldByNameCreate("CSUCURSAL").getValue(), Integer.class);
		if (branch==null)
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CSUCURSAL").setValue(request.getOriginBranch());

		Integer office = (Integer)BeanManager.convertObject(pRtsolicitude.findFieldByNameCreate("COFICINA").getValue(), Integer.class);
		if (office==null)
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.COFICINA").setValue(request.getOriginOffice());

		pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CSOLICITUD").setValue(solicitudenumber);
		String vTipobanca = pRtsolicitude.findFieldByNameCreate("CTIPOBANCA").getStringValue();
		if (vTipobanca == null) {
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CTIPOBANCA").setValue(tperson.getCtipobanca());
		}

		String vTipoSegmento = (String)BeanManager.convertObject(pRtsolicitude.findFieldByNameCreate("CTIPOSEGMENTO").getValue(), String.class);
		if (vTipoSegmento == null) {
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CTIPOSEGMENTO").setValue(tperson.getCtiposegmento());
		}

		generateSolicitudeOpening(pRtsolicitude);
		generateSolicitudeStatus(pRtsolicitude);
	}

	/**
	 * Fills in account officer and account name from tperson when missing, and always sets the
	 * opening branch and office from the request.
	 */
	private void generateSolicitudeOpening(Record pRtsolicitude) throws Exception {
		String acountofficer = (String)BeanManager.convertObject(pRtsolicitude.findFieldByName("CUSUARIO_OFICIALCUENTA").getValue(), String.class);
		if (acountofficer==null)
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CUSUARIO_OFICIALCUENTA").setValue(tperson.getCusuario_oficialpersona());

		String accountName = (String)BeanManager.convertObject(pRtsolicitude.findFieldByName("NOMBRECUENTA").getValue(), String.class);
		if (accountName == null)
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.NOMBRECUENTA").setValue(tperson.getNombrelegal());

		pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CSUCURSAL_APERTURA").setValue(request.getOriginBranch());
		pRtsolicitude.findFieldByNameCreate("TSOLICITUD.COFICINA_APERTURA").setValue(request.getOriginOffice());
		String user = (String)BeanManager.convertObject(pRtsolicitude.findFieldByName("CUSUARIO_INGRESO").getValue(), String.class);
		// An entry user already on the record is kept, and the current request user is stored as
		// the modifying user instead.
		if (user == null)
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CUSUARIO_INGRESO").setValue(request.getUser());
		else
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CUSUARIO_MODIFICACION").setValue(request.getUser());
	}

	private void generateSolicitudeStatus(Record pRtsolicitude) throws Exception {
		// Status APPLIEDBB is chosen only for transaction 2200 in the TERM subsystem, and APPLIED
		// otherwise. Both values are compared through toString, so they must be non-null.
		if (request.getTransaction().toString().compareTo("2200")==0 && request.getSubsystem().toString().compareTo(SubsystemTypes.TERM.getCode())==0)
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CESTATUSSOLICITUD").setValue(SolicitudeStatusTypes.APPLIEDBB.getStatus());
		else
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.CESTATUSSOLICITUD").setValue(SolicitudeStatusTypes.APPLIED.getStatus());

		Date openingDate = (Date)BeanManager.convertObject(pRtsolicitude.findFieldByNameCreate("FAPERTURA").getValue(), Date.class);

		// A supplied FAPERTURA takes priority and also replaces accountingDate for the rest of
		// this command. For example, an opening date set by the caller becomes FSOLICITUD below.
		// Without one, accountingDate fills both fields.
		if (openingDate==null){
			pRtsolicitude.findFieldByNameCreate("TSOLICITUD.FAPERTURA").setValue(accountingDate);
		}else{
			accountingDate = openingDate;
		}

		pRtsolicitude.findFieldByNameCreate("TSOLICITUD.FSOLICITUD").setValue(accountingDate);
		
		// The bean is built last so that it holds every TSOLICITUD field set above.
		RecordUtil recordUtil = new RecordUtil(pRtsolicitude, "TSOLICITUD");
		
		tsolicitude = recordUtil.getBean();
	}

	/**
	 * Numbers new TSOLICITUDPARADESEMBOLSO records of the current internal sequence, continuing
	 * from the value Sequence returns for this company and solicitude. Records whose bean already
	 * has SSOLICITUDDESEMBOLSO are left unchanged and do not advance the counter.
	 */
	protected void generateSolicitudeForDisbursement(Detail pRequest) throws Exception {

		LOG.info("Entra a generateSolicitudeForDisbursement");

		Sequence sequence = new Sequence();
		// Starting value. Each new record gets the previous value plus one, so a lookup result of
		// 3 numbers the next two new records 4 and 5.
		Integer ssolicituddesembolso=sequence.getSequenceDisbursement(company,solicitudenumber,1);

		for(Iterator<Table> solicitudeForDisbursementTables = pRequest.getTables().iterator(); solicitudeForDisbursementTables.hasNext();) {
			Table tsolicitudeForDisbursement = solicitudeForDisbursementTables.next();

			if(tsolicitudeForDisbursement == null || tsolicitudeForDisbursement.getName().compareTo("TSOLICITUDPARADESEMBOLSO") != 0) {
				continue;
			}
			for (Record solicitudeForDisbursement:tsolicitudeForDisbursement.getRecords()) {
				Integer internalSequence = (Integer)BeanManager.convertObject(solicitudeForDisbursement.findFieldByName(SECUENCIA).getValue(), Integer.class);
				if (internalSequence == null) {
					internalSequence = this.internalSequence;
				}

				if (this.internalSequence.compareTo(internalSequence)==0) {
					RecordUtil record = new RecordUtil(solicitudeForDisbursement, "TSOLICITUDPARADESEMBOLSO");
					Tsolicitudefordisbursement solDisbursement= record.getBean();
					// The record is turned into its bean here only to check whether the key part
					// is already filled.
					if (solDisbursement.getPk().getSsolicituddesembolso()!=null) {
						continue;
					}
					ssolicituddesembolso = ssolicituddesembolso + 1;
					solicitudeForDisbursement.findFieldByNameCreate("TSOLICITUDPARADESEMBOLSO.CSOLICITUD").setValue(solicitudenumber);
					solicitudeForDisbursement.findFieldByNameCreate("TSOLICITUDPARADESEMBOLSO.SSOLICITUDDESEMBOLSO").setValue(ssolicituddesembolso);
				}
			}
		}
	}


	/**
	 * Numbers new TSOLICITUDPARAPAGOS records the same way as disbursements, through
	 * SSOLICITUDPAGO. The starting number is fetched before the table's existence is checked.
	 */
	protected void generateSolicitudeForPayment(Detail pRequest) throws Exception{

		LOG.info("Entra a generateSolicitudeForPayment");

		Table tsolicitudeForPayment;
		Sequence sequence = new Sequence();
		Integer ssolicitudpago=sequence.getSequencePayment(company,solicitudenumber,1);

		tsolicitudeForPayment = pRequest.findTableByName("TSOLICITUDPARAPAGOS");
		for (Iterator<Table> listadoTablas = pRequest.getTables().iterator();listadoTablas.hasNext();) {

			Table tsolicitudeForPaymentAux = listadoTablas.next();

			// The table found by name serves only as an existence check. Without one, the method
			// returns on the first iteration and no records are changed.
			if(tsolicitudeForPayment == null) {
				return;
			}

			if(tsolicitudeForPaymentAux == null || tsolicitudeForPaymentAux.getName().compareTo("TSOLICITUDPARAPAGOS") != 0) {
				continue;
			}

			for (Record solicitudeForPayment:tsolicitudeForPaymentAux.getRecords()) {
				Integer internalSequence = (Integer)BeanManager.convertObject(solicitudeForPayment.findFieldByName(SECUENCIA).getValue(), Integer.class);
				if (internalSequence==null) {
					internalSequence=this.internalSequence;
				}
				if (this.internalSequence.compareTo(internalSequence)==0) {
					RecordUtil record = new RecordUtil(solicitudeForPayment, "TSOLICITUDPARAPAGOS");
					Tsolicitudeforpayment solPayment= record.getBean();
					if (solPayment.getPk().getSsolicitudpago()!=null) {
						continue;
					}
					// Incremented only for records without a payment number, so already numbered
					// rows keep theirs and leave no gap.
					ssolicitudpago = ssolicitudpago + 1;
					solicitudeForPayment.findFieldByNameCreate("TSOLICITUDPARAPAGOS.CSOLICITUD").setValue(solicitudenumber);
					solicitudeForPayment.findFieldByNameCreate("TSOLICITUDPARAPAGOS.SSOLICITUDPAGO").setValue(ssolicitudpago);
				}
			}
		}
	}

	/**
	 * Writes the solicitude number and the request user on TSOLICITUDOBSERVACIONES records of the
	 * current internal sequence.
	 */
	protected void generateSolicitudeObservation(Detail pRequest) throws Exception{

		LOG.info("Entra a generateSolicitudeObservation");

		for(Iterator<Table> tablessolicitudeObservation = pRequest.getTables().iterator(); tablessolicitudeObservation.hasNext();) {
			Table tsolicitudeObservation = tablessolicitudeObservation.next();
			if(tsolicitudeObservation == null || tsolicitudeObservation.getName().compareTo("TSOLICITUDOBSERVACIONES") != 0) {
				continue;
			}

			for (Record solicitudeObservation:tsolicitudeObservation.getRecords()) {
				Integer internalSequence = (Integer)BeanManager.convertObject(solicitudeObservation.findFieldByName(SECUENCIA).getValue(), Integer.class);
				if (internalSequence == null) {
					internalSequence = this.internalSequence;
				}
				if (this.internalSequence.compareTo(internalSequence)==0) {
					solicitudeObservation.findFieldByNameCreate("TSOLICITUDOBSERVACIONES.CSOLICITUD").setValue(solicitudenumber);
					solicitudeObservation.findFieldByNameCreate("TSOLICITUDOBSERVACIONES.CUSUARIO").setValue(pRequest.getUser());
	  			}
			}
		}
	}

	/**
	 * Writes CSOLICITUD on every TSOLICITUDPERSONADIRECCIONES record in every table with that
	 * name, whatever the record's SECUENCIA.
	 */
	protected void generateSolicitudePersonAddress(Detail pRequest) throws Exception{

		LOG.info("Entra a generateSolicitudePersonAddress");

		for(Iterator<Table> tablessolicitudePersonAddress = pRequest.getTables().iterator(); tablessolicitudePersonAddress.hasNext();) {
			Table tsolicitudePersonAddress = tablessolicitudePersonAddress.next();
			if(tsolicitudePersonAddress == null || tsolicitudePersonAddress.getName().compareTo("TSOLICITUDPERSONADIRECCIONES") != 0) {
				continue;
			}

			for (Record solicitudePersonAddress:tsolicitudePersonAddress.getRecords()) {

				Integer internalSequence = (Integer)BeanManager.convertObject(solicitudePersonAddress.findFieldByName(SECUENCIA).getValue(), Integer.class);

				if (internalSequence == null) {
					internalSequence = this.internalSequence;
				}
				
				solicitudePersonAddress.findFieldByNameCreate("TSOLICITUDPERSONADIRECCIONES.CSOLICITUD").setValue(solicitudenumber);
			}
		}
	}

	/**
	 * Writes CSOLICITUD on TSOLICITUDPIGNORADAS records whose sequence matches the current one or
	 * is missing.
	 */
	protected void generatePignoradasSolicitude(Detail pRequest)throws Exception{

		LOG.info("Entra a generatePignoradasSolicitude");

		for (Iterator<Table> listadoTablas = pRequest.getTables().iterator();listadoTablas.hasNext();) {
			Table pignoSolicitudeTable= listadoTablas.next();
			if(pignoSolicitudeTable == null || pignoSolicitudeTable.getName().compareTo("TSOLICITUDPIGNORADAS") != 0) {
				continue;
			}

			for (Record pignoSolicitudeRecord:pignoSolicitudeTable.getRecords()) {
				Integer internalSequence = (Integer)BeanManager.convertObject(pignoSolicitudeRecord.findFieldByName(SECUENCIA).getValue(), Integer.class);
				if (internalSequence==null){
					internalSequence = this.internalSequence;
				}
				if (this.internalSequence.compareTo(internalSequence) == 0) {
					pignoSolicitudeRecord.findFieldByNameCreate("TSOLICITUDPIGNORADAS.CSOLICITUD").setValue(solicitudenumber);
				}
			}
		}
	}


	public Date getAccountingDate() {return this.accountingDate;}

	public Integer getCompany() {return this.company;}

      public String getCurrency() {return this.currency;	}

	public String getDestinyFunds() {return this.destinyFunds;}

	public Integer getInternalSequence() {return this.internalSequence;}

	public Logger getLog() {return LOG;}

	public List<Tsolicitudeliquidation> getLTsolicitudeLiquidation() {return this.lTsolicitudeLiquidation;	}

	public Map<String,Object> getMdata() {return this.mdata;}

	public String getMessageNumber() {return this.messageNumber;}

	public Tperson getPerson() {return this.tperson;}

	public String getProduct() {return this.product;}

	public String getProductGroup() {return this.productGroup;}

	public Detail getRequest() {return this.request;}

	public Long getSolicitudenumber() {return this.solicitudenumber;}	

	/**
	 * Draws a number from the user sequence for the request's company, origin branch, office and
	 * user, but only when none is set and generation is enabled. It then looks up the internal
	 * sequence for company and number only while that is still null. A preset internalSequence is
	 * kept, and a null number leaves internalSequence null.
	 */
	private void getSolicitudeSequence() throws Exception {

		LOG.info("Entra a getSolicitudeSequence");
		LOG.info("Entra a getInternalSequence " + this.internalSequence);
		SolicitudeHelper solicitudeHelper = SolicitudeHelper.getInstance();

		if (this.solicitudenumber==null && this.generatesolicitudenumber){
			Sequence sequence = new Sequence();
			this.solicitudenumber = sequence.getSequenceUser(request.getCompany(),
				 											  request.getOriginBranch(),
				 											  request.getOriginOffice(),
				 											  request.getUser());
		}

		if (this.solicitudenumber!=null && this.internalSequence==null) {
			this.internalSequence = solicitudeHelper.getSolicitudeInternalSequence(this.company,
					 													   		   this.solicitudenumber );
		}
	}

	/**
	 * Writes the number only on the first record of the foreign-trade and shipment tables, then
	 * may save an extra solicitude id. When a table is present, iterator().next() requires it to
	 * hold at least one record.
	 */
	protected void generateComexSolicitude(Detail pRequest) throws Exception {
		Table comexTable = pRequest.findTableByName("TSOLICITUDCOMERCIOEXTERIOR");
		if(comexTable != null) {
			Record r = comexTable.getRecords().iterator().next();
			r.findFieldByNameCreate("TSOLICITUDCOMERCIOEXTERIOR.CSOLICITUD").setValue(solicitudenumber);
		}
		Table embarques = pRequest.findTableByName("TSOLICITUDEMBARQUES");
		if(embarques != null) {
			Record r = embarques.getRecords().iterator().next();
			r.findFieldByNameCreate("TSOLICITUDEMBARQUES.CSOLICITUD").setValue(solicitudenumber);
		}
		validateRequesterCommander(pRequest);
	}

	private void validateRequesterCommander(Detail pRequest) throws Exception {
		// Acts only when SOLICITANTEYORDENANTE holds the string 1. The cast assumes any non-null
		// value there is a String.
		if (pRequest.findFieldByNameCreate("SOLICITANTEYORDENANTE").getValue() != null && ((String) pRequest.findFieldByNameCreate("SOLICITANTEYORDENANTE").getValue()).compareTo("1") == 0) {
			// Builds the id row from the solicitude number and the fixed key parts 2 and 2, so
			// solicitudenumber must be set before this runs.
			TsolicitudeidKey key = new TsolicitudeidKey(solicitudenumber, 2, 2);
			Tsolicitudeid id = new Tsolicitudeid(key);
			id.setCtipocuenta("CPR");
			Helper.save(id);
		}
	}

	public String getSubsystem() {
        return this.subsystem;
    }

	public List<Tcategoryratesolicitude> getTCategoryRateSolicitude() {
        return this.tCategoryRateSolicitude;
    }

	public Tperson getTperson() {
        return this.tperson;
    }

	public Tsolicitude getTsolicitude() throws Exception {
        return this.tsolicitude;
    }

	/**
	 * Entry point each subclass implements. It receives the request Detail whose records the
	 * helpers change in place.
	 */
	public abstract void process(Detail pRequest) throws Exception ;

	public void setAccountingDate(Date accountingDate) {this.accountingDate = accountingDate;}

	public void setCompany(Integer company) {this.company = company;}

	public void setCurrency(String currency) {this.currency = currency;}

	public void setDestinyFunds(String destinyFunds) {
	    this.destinyFunds = destinyFunds;
	}

	/**
	 * Setting this before generateSolicitude skips the SolicitudeHelper lookup in
	 * getSolicitudeSequence.
	 */
	public void setInternalSequence(Integer internalSequence) {
	    this.internalSequence = internalSequence;
	}

	public void setLTsolicitudeLiquidation(List<Tsolicitudeliquidation> tsolicitudeLiquidation) {
	    this.lTsolicitudeLiquidation=tsolicitudeLiquidation;
	}

	public void setMdata(Map<String, Object> mdata) {
	    this.mdata = mdata;
	}

	public void setMessageNumber(String messageNumber) {
	    this.messageNumber = messageNumber;
	}

	/**
	 * Fills the same field returned by both getPerson and getTperson.
	 */
	public void setPerson(Tperson person) {
	    this.tperson = person;
	}

	public void setProduct(String product) {
	    this.product = product;
	}

	public void setProductGroup(String productGroup) {
	    this.productGroup = productGroup;
	}

	/**
	 * generateSolicitude reads its defaults from this Detail, not from the pRequest passed to the
	 * other helpers.
	 */
	public void setRequest(Detail request) {
	    this.request = request;
	}

	/**
	 * A number set here is kept, because getSolicitudeSequence draws one only while this field is
	 * null.
	 */
	public void setSolicitudenumber(Long solicitudenumber) {
	    this.solicitudenumber = solicitudenumber;
	}

	public void setSubsystem(String subsystem) {
	    this.subsystem = subsystem;
	}


	public void setTCategoryRateSolicitude(List<Tcategoryratesolicitude> categoryRateSolicitude) {
	    this.tCategoryRateSolicitude = categoryRateSolicitude;
	}
}
