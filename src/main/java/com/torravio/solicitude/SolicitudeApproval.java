/*
 * Approves the solicitude records in a request's TSOLICITUD table. process first fills
 * request-level fields (company, branch, office, accounting date, user, validity timestamps) from
 * either the request origin or the lot fields. Then, for each record, it reads the identifiers and
 * target status and loads the stored solicitude. It either saves a status-only change, or runs the
 * inherited account-generation steps followed by a subsystem-specific product approval built by
 * reflection. Fields such as vStatus, vmotivonegacion, changeStatus and solicitude are overwritten
 * for each record and read again after the loop. The request then receives the last account number
 * and company, and the table is made read-only.
 */
package com.torravio.solicitude;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.FormatDates;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudeid;
import com.torravio.solicitude.common.AbstractApproval;
import com.torravio.solicitude.common.AbstractProductApproval;
import com.torravio.solicitude.common.SolicitudeStatusTypes;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.lang.reflect.Constructor;
import java.sql.Date;
import java.sql.Timestamp;

/**
 * The Class SolicitudeApproval.
 * 
 */
public class SolicitudeApproval extends AbstractApproval {

	/**
	 * Both detail loaders set this to FormatDates.getDefaultExpiryTimestamp(), while fDesde gets
	 * the database timestamp at the moment process starts.
	 */
	private Timestamp fHasta;

	private Timestamp fDesde;

	private static final String SOL013 = "SOL013";

	private static final String SOL014 = "SOL014";

	/**
	 * A non-null value in this request field selects the lot path in process; at the end the same
	 * field is overwritten with the resulting account number.
	 */
	private static final String GENERACUENTA = "CCUENTA";

	private SolicitudeHelper solicitudeHelper;

	/**
	 * Set to true when a record only needs its status changed and must not be approved; process
	 * reads it after the loop.
	 */
	private boolean changeStatus;

    private Tsolicitude solicitude;
    
    private String vStatus;
    
	private Integer vmotivonegacion;

	/**
	 * While this stays "N", status-only changes are saved. Once CREATE_ACCOUNT_WITH_SOLICITUDE is
	 * read with another value, it is kept for the remaining records and the final save in process
	 * is skipped.
	 */
	private String createaccountfromsolicitude = "N";
	
	private static final String GENERANUMEROCUENTA = "GENERANUMEROCUENTA";

	@Override
	public void process(Detail pRequest) throws Exception {
		this.request = pRequest;
		this.session = Helper.getSession();
		this.solicitudeHelper = SolicitudeHelper.getInstance();
		// Lot requests take the branch and office from CSUCURSAL_CUENTA and COFICINA_CUENTA; other
		// requests use the request's origin branch and office.
		if (pRequest.findFieldByNameCreate(SolicitudeApproval.GENERACUENTA).getValue() != null) {
			getGeneralDetailsLot(pRequest);
		} else {
			getGeneralDetails(pRequest);
		} 
		final Table solicitudeFormTable = pRequest.findTableByName("TSOLICITUD");
		this.changeStatus = false;
		// changeStatus is reset first so that only transitions found in this request's records
		// trigger the save below.
		manageSolicitude(solicitudeFormTable,pRequest); 
		
		// This re-saves only the solicitude, status and reason left by the last processed record,
		// even when several records were handled.
		if (this.changeStatus && this.createaccountfromsolicitude.compareTo("N")==0){
			this.solicitude.setCestatussolicitud(vStatus);
			this.solicitude.setCmotivoestatussolicitud(this.vmotivonegacion);
			Helper.saveOrUpdate(this.solicitude);
		}

		// accountnumber holds the value of the last record, or null if that record took a
		// status-only path.
		final Field account = new Field("CCUENTA", this.accountnumber);
		pRequest.addField(account);
		final Field companyc = new Field("CCOMPANIA", this.company);
		pRequest.addField(companyc);
		pRequest.findFieldByNameCreate(SolicitudeApproval.GENERACUENTA).setValue(this.accountnumber);
		solicitudeFormTable.setReadonly(true);
	}

	/**
	 * Manage solicitude.
	 * 
	 * @param solicitudeFormTable
	 *            the solicitude form table
	 */
	private void manageSolicitude(Table solicitudeFormTable, Detail pRequest) throws Exception {
		// Each record is handled on its own, but shared fields carry values from one record to the
		// next.
		for (final Record recordSolicitud : solicitudeFormTable.getRecords()) {
			getSolicitudeGeneralData(recordSolicitud);
			// The id object is used only by generateAccount further down.
			final Tsolicitudeid solicitudeId = this.solicitudeHelper.getSolicitudeId(this.company,
					this.solicitudeNumber, this.internalSequence);
            this.solicitude = this.solicitudeHelper.getSolicitude(this.company,
					this.solicitudeNumber, this.internalSequence);  

            // This must run after the solicitude is loaded and before the comparisons, because it
            // sets vStatus and vmotivonegacion.
            getStatusFromBPM(pRequest, recordSolicitud);
            
            // A null stored status would make the compareTo calls below throw a
            // NullPointerException.
            String oldStatus = this.solicitude.getCestatussolicitud();
            
			// Example: if both the requested and stored status are "0003", the record is saved
			// unchanged and approval is skipped; APPLIED as a target also skips approval.
			if (SolicitudeStatusTypes.APPLIED.getStatus().compareTo(vStatus) == 0 || oldStatus.compareTo(vStatus)==0) {
				changeStatus = true;
				this.solicitude.setCestatussolicitud(vStatus);
				this.solicitude.setCmotivoestatussolicitud(this.vmotivonegacion);
				Helper.saveOrUpdate(this.solicitude);
				continue;
			} else {
					if (pRequest.findFieldByName("CREATE_ACCOUNT_WITH_SOLICITUDE") != null){
						createaccountfromsolicitude = pRequest.findFieldByName("CREATE_ACCOUNT_WITH_SOLICITUDE").getValue().toString();
					}
					// checkStatus runs first, so an invalid transition throws and changeStatus may
					// be set even when the flag forces the approval path.
					if (checkStatus(vStatus,oldStatus) && this.createaccountfromsolicitude.compareTo("N")==0) {  
						this.solicitude.setCestatussolicitud(vStatus);
						this.solicitude.setCmotivoestatussolicitud(this.vmotivonegacion);
						Helper.saveOrUpdate(this.solicitude);
						continue;
					}
					// The origin office is set on GeneralHelper before account generation starts.
					GeneralHelper.getInstance().setOficina(pRequest.getOriginOffice());
					super.generateAccount(solicitudeId, this.solicitude);
					
					/* APROBACION DE SOLICITUDES */
					super.approveSolicitude(this.solicitude);
					super.generatePersonsAccount(this.solicitude, this.solicitudeHelper);
					super.generatePersonsAddressAccount(this.solicitude, this.solicitudeHelper);
					super.generateDocumentsAccount(this.solicitude, this.solicitudeHelper);
					super.generateRenewalAccount(this.solicitude, this.solicitudeHelper);
					// The order is kept: setCompromisoPago reads the inherited taccount, and
					// setAccountNumber at the end copies this.accountnumber into the record.
					this.setCompromisoPago(this.solicitude);
					super.generateDisbursementAccount(this.solicitude, this.solicitudeHelper);
					super.generateAccountObservation(this.solicitude, this.solicitudeHelper);
	
					// This is null when the subsystem has no command class, and then only the
					// generic steps apply.
					final AbstractProductApproval productApproval = getAbstractProductApproval(this.subsystem);
					if (productApproval != null) {
						productApproval.process(this);
					}
	
					setAccountNumber(recordSolicitud);
			}
		}
	}
	
	/*
	 * Se obtienen los estados desde el Bpm
	 */
	private void getStatusFromBPM(Detail pRequest, Record recordSolicitud) throws TorravioException {
		// A BPM status, when present, overrides the record's status with a "00" prefix (for
		// example, "12" becomes "0012") and resets FHASTA to the default expiry.
		String statusFromBPM = (String) pRequest.findFieldByNameCreate("_TRNSTATUS").getValue();
		if (statusFromBPM != null) {
			recordSolicitud.findFieldByNameCreate("CESTATUSSOLICITUD").setValue("00"+statusFromBPM);
			recordSolicitud.findFieldByNameCreate("FHASTA")
						   .setValue(ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
			
		}
		
		vStatus = (String) recordSolicitud.findFieldByNameCreate("CESTATUSSOLICITUD").getValue();
		// The reason is converted to Integer from whatever type the record holds.
		vmotivonegacion = (Integer) BeanManager.convertObject(recordSolicitud.findFieldByNameCreate("CMOTIVOESTATUSSOLICITUD").getValue(), Integer.class);
		// The check comes after both reads, so a missing status fails with SOL020 before any save.
		if (vStatus == null) {
			throw new TorravioException("SOL020", "NO SE HA PODIDO OBTENER EL CESTATUSSOLICITUD DE LA SOLICITUD", new Object[0]);
		}		
	}

	/**
	 * Only the TERM subsystem passes false; LOAN, VIEW and every other code pass true.
	 */
	private void setCompromisoPago(Tsolicitude solicitude) throws Exception {
		if (this.taccount.getCsubsistema().compareTo(SubsystemTypes.LOAN.getCode()) == 0) {
			super.generateForPaymentAccount(solicitude, this.solicitudeHelper, true);
		} else if (this.taccount.getCsubsistema().compareTo(SubsystemTypes.TERM.getCode()) == 0) {
			super.generateForPaymentAccount(solicitude, this.solicitudeHelper, false);
		} else if (this.taccount.getCsubsistema().compareTo(SubsystemTypes.VIEW.getCode()) == 0) {
			super.generateForPaymentAccount(solicitude, this.solicitudeHelper, true);
		} else {
			super.generateForPaymentAccount(solicitude, this.solicitudeHelper, true);
		}
	}
	
    /**
     * Verifica el estatus de las solicitudes en el caso de Aplicacion de pagos Bankbyte
     * @param status
     * @param oldStatus
     * @return true si ya se cambio el estatus y no se debe aprobar la solicitud
     * @throws Exception 
     */
    private boolean checkStatus(String status, String oldStatus) throws Exception {    	
        // Back-to-back rules apply to transaction 2201 on the LOAN subsystem, or whenever
        // CHECKBACKTOBCKARULES has any non-null value; otherwise the standard rules decide.
        if (("2201".equals(request.getTransaction()) &&
                (SubsystemTypes.LOAN.getCode().equals(request.getSubsystem()))) ||
                request.findFieldByNameCreate("CHECKBACKTOBCKARULES").getValue()!=null) {

            // An approval is only validated and still returns false, so the caller goes on to
            // generate the account.
            if (SolicitudeStatusTypes.APPROVED.getStatus().equals(status)) {
                boolean validStatus = SolicitudeStatusTypes.APPLIEDBB.getStatus().equals(oldStatus) ||
                                    SolicitudeStatusTypes.MAINTENANCEBB.getStatus().equals(oldStatus) ||
                                    SolicitudeStatusTypes.REQUESTED.getStatus().equals(oldStatus);
                
                throwErrorStatusIf(!validStatus, SOL013, "EL ESTATUS ANTERIOR DEBE SER INGRESADA , EN MANTENIMIENTO O SOLICITADA");
                
            } else if (SolicitudeStatusTypes.DENIED.getStatus().equals(status)) {
            	
                // A denial is accepted only from APPLIEDBB or MAINTENANCEBB and returns true, so
                // the caller only saves the status.
                boolean validStatus = SolicitudeStatusTypes.APPLIEDBB.getStatus().equals(oldStatus) ||
                                    SolicitudeStatusTypes.MAINTENANCEBB.getStatus().equals(oldStatus);
                
                throwErrorStatusIf(!validStatus, SOL013, "EL ESTATUS ANTERIOR DEBE SER SOLICITADA O EN MANTENIMIENTO");
                changeStatus = true;
                return true;
            } else if (SolicitudeStatusTypes.MAINTENANCEBB.getStatus().equals(status)) {
            	
                // Maintenance is accepted only from APPLIEDBB.
                boolean validStatus = SolicitudeStatusTypes.APPLIEDBB.getStatus().equals(oldStatus);                
                throwErrorStatusIf(!validStatus, SOL014, "EL ESTATUS ANTERIOR DEBE SER SOLICITADA");                
                changeStatus = true;
                return true;
            }
            // Other target statuses pass without validation and return false, which leads to the
            // approval path.
            return false;
        } else {
            return this.checkStatusWithoutBackToBack(status, oldStatus);
        }
    }

	/**
	 * Check status.
	 * 
	 * @param status
	 *            the status
	 * @return true, if successful
	 */
	public boolean checkStatusWithoutBackToBack(String status, String oldStatus) throws Exception {

		// Example: target APPROVED with stored LEGALIZATION passes and returns false; target
		// APPROVED with stored DENIED throws SOL013.
		if (SolicitudeStatusTypes.APPROVED.getStatus().equals(status)) {
			boolean isValidStatus = SolicitudeStatusTypes.APPLIED.getStatus().equals(oldStatus)
									|| SolicitudeStatusTypes.MAINTENANCE.getStatus().equals(oldStatus)
									|| SolicitudeStatusTypes.REQUESTED.getStatus().equals(oldStatus)
									|| SolicitudeStatusTypes.LEGALIZATION.getStatus().equals(oldStatus);
			throwErrorStatusIf(!isValidStatus, SOL013, "EL ESTATUS ANTERIOR DEBE SER INGRESADA , EN MANTENIMIENTO, SOLICITADA O EN LEGALIZACIÓN");
		} else if (SolicitudeStatusTypes.DENIED.getStatus().equals(status)) {
			// A denial is accepted from APPLIED, MAINTENANCE or REQUESTED, and changeStatus is set
			// as a side effect even though the method is public.
			boolean isValidStatus = SolicitudeStatusTypes.APPLIED.getStatus().equals(oldStatus)
									|| SolicitudeStatusTypes.MAINTENANCE.getStatus().equals(oldStatus)
									|| SolicitudeStatusTypes.REQUESTED.getStatus().equals(oldStatus);
			throwErrorStatusIf(!isValidStatus, SOL013, "EL ESTATUS ANTERIOR DEBE SER SOLICITADA O EN MANTENIMIENTO");
			changeStatus = true;
			return true;
		} else if (SolicitudeStatusTypes.MAINTENANCE.getStatus().equals(status)) {
			// Maintenance is accepted from APPLIED or REQUESTED.
			boolean isValidStatus = SolicitudeStatusTypes.APPLIED.getStatus().equals(oldStatus)
									|| SolicitudeStatusTypes.REQUESTED.getStatus().equals(oldStatus);
			throwErrorStatusIf(!isValidStatus, SOL014, "EL ESTATUS ANTERIOR DEBE SER SOLICITADA");
			changeStatus = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Si invalidStatus es true se lanza una excepcion con el numero y texto de error
	 * 
	 * @param invalidStatus
	 * @param nerror the nerror
	 * @param txterror the txterror
	 * @throws Exception the Exception
	 */
	private void throwErrorStatusIf(boolean invalidStatus, String nerror, String txterror) throws Exception{
		if (invalidStatus){
			// The exception carries no message arguments, only the code and text.
			throw new TorravioException(nerror, txterror, new Object[0]);
		}
	}

	@SuppressWarnings("unchecked")
	private AbstractProductApproval getAbstractProductApproval(String subsystem) throws Exception {
		final SubsystemTypes subsystemTypes = SubsystemTypes.getSubsystemTypes(subsystem);
		if (subsystemTypes.getcommandApproval() != null) {
			// The configured class needs a public constructor that takes an Integer; lookup or
			// construction errors propagate to the caller.
			final Class classSolicitude = Class.forName(subsystemTypes.getcommandApproval());
			final Class[] parameter = { Integer.class };
			final Constructor constructor = classSolicitude.getConstructor(parameter);
			// The internal sequence of the current record is passed to the product approval, which
			// then receives this instance in process.
			final Object[] values = { this.internalSequence };
			return (AbstractProductApproval) constructor.newInstance(values);
		}
		return null;
	}

	/**
	 * Gets the general details.
	 * 
	 * @param pRequest
	 *            the request
	 * 
	 */
	private void getGeneralDetails(Detail pRequest) throws Exception {
		AbstractApproval.LOG.info("Entra a getGeneralDetails");
		// The validity window is taken at load time, once per request, and is not changed per
		// record.
		this.fHasta = FormatDates.getDefaultExpiryTimestamp();
		this.fDesde = ApplicationDates.getDBTimestamp();
		this.company = pRequest.getCompany();
		this.branch = pRequest.getOriginBranch();
		this.office = pRequest.getOriginOffice();
		this.accountingDate = FinancialHelper.getInstance().getAccountingdate(this.company, 0).getFcontable();
		this.openingBranch = pRequest.getOriginBranch();
		this.openingOffice = pRequest.getOriginOffice();
		this.updatingUser = pRequest.getUser();
		this.messageNumber = pRequest.getMessageId();
		// A missing GENERANUMEROCUENTA defaults to 1, which means the number is generated. Any
		// other value, such as 0, makes each record's CCUENTA supply the account number.
		Integer generateAccountNumber = 1;
		if (pRequest.findFieldByName(GENERANUMEROCUENTA)!= null) {
			generateAccountNumber = (Integer) BeanManager.convertObject(pRequest.findFieldByName(GENERANUMEROCUENTA).getValue(), Integer.class);
		} 
		if (generateAccountNumber.compareTo(1) == 0) {
			generateaccountnumber = true;
		} else {
			generateaccountnumber = false;
		}
	}
	
	
	/**
	 * Gets the general details in approval from Lot 
	 * 
	 * @param pRequest
	 *            the request
	 * 
	 */
	private void getGeneralDetailsLot(Detail pRequest) throws Exception {
		AbstractApproval.LOG.info("Entra a getGeneralDetails");
		this.fHasta = FormatDates.getDefaultExpiryTimestamp();
		this.fDesde = ApplicationDates.getDBTimestamp();
		this.company = pRequest.getCompany();
		// Unlike getGeneralDetails, the branch and office (and the opening branch and office) come
		// from the lot's account fields rather than the request origin.
		this.branch = pRequest.findFieldByNameCreate("CSUCURSAL_CUENTA").getIntegerValue();
		this.office = pRequest.findFieldByNameCreate("COFICINA_CUENTA").getIntegerValue();
		this.accountingDate = FinancialHelper.getInstance().getAccountingdate(this.company, 0).getFcontable();
		this.openingBranch = pRequest.findFieldByNameCreate("CSUCURSAL_CUENTA").getIntegerValue();
		this.openingOffice = pRequest.findFieldByNameCreate("COFICINA_CUENTA").getIntegerValue();
		this.updatingUser = pRequest.getUser();
		this.messageNumber = pRequest.getMessageId();
		Integer generateAccountNumber = 1;
		if (pRequest.findFieldByName(GENERANUMEROCUENTA)!= null) {
			generateAccountNumber = (Integer) BeanManager.convertObject(pRequest.findFieldByName(GENERANUMEROCUENTA).getValue(), Integer.class);
		} 
		if (generateAccountNumber.compareTo(1) == 0) {
			generateaccountnumber = true;
		} else {
			generateaccountnumber = false;
		}
	}	
	

	/**
	 * Gets the general data of the solicitude record.
	 * 
	 * @param pRecordSolicitude
	 *            the record solicitude
	 */
	private void getSolicitudeGeneralData(Record pRecordSolicitude) throws Exception {
		AbstractApproval.LOG.info("Entra a getSolicitudeGeneralData");
		// The account number is cleared so that a previous record's number is not reused when this
		// one generates a new one.
		this.accountnumber = null;
		this.solicitudeNumber = (Long) BeanManager.convertObject(pRecordSolicitude.findFieldByName("CSOLICITUD").getValue(), Long.class);
		this.internalSequence = (Integer) BeanManager.convertObject(pRecordSolicitude.findFieldByName("SECUENCIA").getValue(), Integer.class);
		// When no authorizer field is present, the user who entered the solicitude is taken as the
		// approver.
		if (pRecordSolicitude.findFieldByName("CUSUARIO_AUTORIZADOR") != null) {
			this.approvingUser = (String) pRecordSolicitude.findFieldByName("CUSUARIO_AUTORIZADOR").getValue();
		} else {
			this.approvingUser = (String) pRecordSolicitude.findFieldByName("CUSUARIO_INGRESO").getValue();
		}
		// approvingDate is assigned only when FCONFIRMACION exists; otherwise it keeps the
		// previous record's value.
		if (pRecordSolicitude.findFieldByName("FCONFIRMACION") != null) {
			this.approvingDate = (Date) BeanManager.convertObject(pRecordSolicitude.findFieldByName("FCONFIRMACION").getValue(), Date.class);
		}
		this.subsystem = (String) pRecordSolicitude.findFieldByName("CSUBSISTEMA").getValue();
		// generateaccountnumber must already be set by a details loader, because it decides
		// whether CCUENTA is read from the record.
		if (!generateaccountnumber) {
			this.accountnumber = (String) pRecordSolicitude.findFieldByName("CCUENTA").getValue();
		}
	}

	/**
	 * Sets the account number.
	 * 
	 * @param pRecordSolicitude
	 *            the new account number
	 */
	private void setAccountNumber(Record pRecordSolicitude) throws Exception {
		AbstractApproval.LOG.info("Entra a setAccountNumber");
		// This writes the number back into the form record so the caller sees the account created
		// for it.
		pRecordSolicitude.findFieldByNameCreate("CCUENTA").setValue(this.accountnumber);
	}

	/**
	 * @return the fDesde
	 */
	public Timestamp getFDesde() {
		// These accessors expose the validity timestamps to code that receives this instance, such
		// as the product approvals.
		return fDesde;
	}

	/**
	 * @param desde
	 *            the fDesde to set
	 */
	public void setFDesde(Timestamp desde) {
		fDesde = desde;
	}

	/**
	 * @return the fHasta
	 */
	public Timestamp getFHasta() {
		return fHasta;
	}

	/**
	 * @param hasta
	 *            the fHasta to set
	 */
	public void setFHasta(Timestamp hasta) {
		fHasta = hasta;
	}
}
