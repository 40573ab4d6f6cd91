package com.torravio.solicitude.authorization;

import com.torravio.authorizations.TransactionStatusTypes;
import com.torravio.authorizations.auxiliar.UpdateNotification;
import com.torravio.authorizations.common.AuthorizationProperties;
import com.torravio.authorizations.helper.AuthorizationHelper;
import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.FileHelper;
import com.torravio.common.Helper;
import com.torravio.common.conectivity.HbSession;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.XMLParser;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.authorization.Tauthorizes;
import com.torravio.hb.persistence.authorization.Tworkflowauthorization;
import com.torravio.hb.persistence.register.Ttransactionauthorization;
import com.torravio.hb.persistence.safe.Tnotificationuser;
import com.torravio.hb.persistence.safe.TnotificationuserKey;
import com.torravio.hb.persistence.trans.Transaction;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.common.SolicitudeStatusTypes;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

import org.hibernate.ScrollableResults;

/**
 * Handles an authorizer's decision on a loan request: approve, deny or send to maintenance. It
 * updates the current authorization row of each rule the user holds and notifies the requester.
 */
public class AuthorizeLoanSolicitude extends MaintenanceCommand {

	private static final long serialVersionUID = 1;

	private String csubsistema;

	private String ctransaccion;

	private String versiontransaccion;

	private String nummensaje;

	private Integer cia;

	private String usuarioautneg;

	private Integer numregla;
	
    private BigDecimal monto;

	private String sub;

	private String trx;

	private String versiontrx;
	
	private String subaut;
	
	private  String trxaut;

	private String versiontrxaut;

	private String observacion;

	private HbSession hb;

	/**
	 * Selects the current authorization row of one rule. fhasta equal to the default expiry
	 * timestamp marks a row that is still in force.
	 */
	private final String HQL_TRXAUT_FOR_SOLICITUDE = "from com.torravio.hb.persistence.register.Ttransactionauthorization ta where ta.csubsistema=:csub and ta.ctransaccion=:ctrx"
			+ " and ta.versiontransaccion=:versiontrx and ta.pk.fhasta=:fechahasta and ta.csolicitud=:csolicitud and ta.pk.creglaautorizacion=:creglaautorizacion ";

	/**
	 * Same filter without the rule, so it returns the current row of every rule on the request.
	 */
	private final String HQL_TRXAUT_FOR_REJECT = "from com.torravio.hb.persistence.register.Ttransactionauthorization ta where ta.csubsistema=:csubsistema and ta.ctransaccion=:ctransaccion"
			+ " and ta.versiontransaccion=:versiontransaccion and ta.pk.fhasta=:fhasta and ta.csolicitud=:csolicitud ";

	/**
	 * Returns the rule's stored message with SUPERVISOR set to the acting user. The field is
	 * created if the message lacks it.
	 */
	public Clob addNuevoCampo(Long csolicitud) throws Exception {
		String contenidodetail = getData(csolicitud);

		XMLParser xml = new XMLParser(contenidodetail);
		Detail detailtrx = new Detail(xml);
		detailtrx.findFieldByNameCreate("SUPERVISOR").setValue(usuarioautneg);
		Clob msgData = (Clob) BeanManager.convertObject(detailtrx.toXml(), Clob.class);
           
		return msgData;
	}

	/**
	 * Valida que el autorizador sea diferente al solicitante y procesa la
	 * autorizacion, negacion o mantenimiento segun el estatus de la solicitud
	 * 
	 * @param usuarioautneg
	 * @param csubsistema
	 * @param ctransaccion
	 * @param versiontransaccion
	 * @param csolicitud
	 * @param rolusuarioautneg
	 * @param fechaproceso
	 * @param estatus
	 * @param detail
	 * @throws Exception
	 */
	private void authorizeDeniedTransaction(String usuarioautneg, String csubsistema, String ctransaccion,
			String versiontransaccion, Long csolicitud, Integer rolusuarioautneg, Timestamp fechaproceso,String estatus,Detail detail)
			throws Exception {

		// Obtiene todas las reglas asociadas a un autorizador
		List<Integer> listreglas = AuthorizationHelper.getInstance().obtainRulesUser(csubsistema, ctransaccion,
				versiontransaccion, usuarioautneg);

		// Recore sobre todas las reglas del autorizador
		for (Integer numrule : listreglas) {
			Ttransactionauthorization transactionauthorization = obtainAuthorizerTransaccion(csubsistema, ctransaccion,
					versiontransaccion, csolicitud, numrule);

			// All rules are checked before any status is written, so a requester acting on their
			// own request fails before any row changes.
			if (transactionauthorization.getCusuario_movimiento().compareTo(usuarioautneg) == 0)
				throw new TorravioException("AUT015", "USUARIO AUTORIZADOR DEBE SER DIFERENTE A SOLICITANTE");

		}
		// These six fields must be loaded before the status dispatch below: saveNotification
		// writes sub, trx and versiontrx on the notice, and the pending message is closed with
		// subaut, trxaut and versiontrxaut.
		this.sub = AuthorizationProperties.getInstance().getValue("contrxaut.subsistema");
		this.trx = AuthorizationProperties.getInstance().getValue("contrxaut.transaccion");
		this.versiontrx = AuthorizationProperties.getInstance().getValue("contrxaut.versiontransaccion");
		
		subaut = AuthorizationProperties.getInstance().getValue("contrxpendienteaut.subsistema");
		trxaut = AuthorizationProperties.getInstance().getValue("contrxpendienteaut.transaccion");
		versiontrxaut = AuthorizationProperties.getInstance().getValue("contrxpendienteaut.versiontransaccion");
		
		// The three status checks exclude each other, so at most one branch runs. A null or
		// unrecognised status writes nothing after the requester check.
		if (estatus != null && estatus.compareTo(SolicitudeStatusTypes.APPROVED.getStatus()) == 0)
			authorizeTransaction(usuarioautneg, csubsistema, ctransaccion, versiontransaccion, csolicitud,
					rolusuarioautneg, fechaproceso,detail);
		
		if (estatus != null && estatus.compareTo(SolicitudeStatusTypes.DENIED.getStatus()) == 0)
			deniedTransaction(usuarioautneg, csubsistema, ctransaccion, versiontransaccion, csolicitud,
					rolusuarioautneg, fechaproceso,detail);
		if (estatus != null && estatus.compareTo(SolicitudeStatusTypes.MAINTENANCE.getStatus()) == 0)
			manTransaction(usuarioautneg, csubsistema, ctransaccion, versiontransaccion, csolicitud,
					rolusuarioautneg, fechaproceso,detail);
		
	}

	/**
	 * Si los demas usuarios autorizadores autorizaron la operacion, el usuario
	 * autorizador final procedera solo a registrar su autorizacion y en
	 * automatico el sistema autorizara la operacion. Si el resto de los
	 * autorizadores no autorizo aun, solo procedera a registrar la autorizacion
	 * de este autorizador final estando en autorizado no definitivo
	 * 
	 * @param usuarioautneg
	 * @param csubsistema
	 * @param ctransaccion
	 * @param versiontransaccion
	 * @param csolicitud
	 * @param rolusuarioautneg
	 * @param fechaproceso
	 * @throws Exception
	 */
	private void authorizeTransaction(String usuarioautneg, String csubsistema, String ctransaccion,
			String versiontransaccion, Long csolicitud, Integer rolusuarioautneg, Timestamp fechaproceso,Detail detail)
			throws Exception {

		Clob msgData = null;

		// Obtiene todas las reglas asociadas a un autorizador
		List<Integer> listreglas = AuthorizationHelper.getInstance().obtainRulesUser(csubsistema, ctransaccion,
				versiontransaccion, usuarioautneg);

		// Recore sobre todas las reglas del autorizador
		for (Integer numrule : listreglas) {
			Ttransactionauthorization transactionauthorization = obtainAuthorizerTransaccion(csubsistema, ctransaccion,
					versiontransaccion, csolicitud, numrule);
			// Guarda el numero de la regla actual para consultar el mensaje
			// de la transaccion a aprobar
			this.numregla = numrule;

			// Obtiene el autorizador para saber que tipo de autorizador es
			// NEGADOR/AUTORIZADOR/NEGADOR&AUTORIZADOR
			Tauthorizes tautorizador = AuthorizationHelper.getInstance().getAuthorizerUser(usuarioautneg);

			/*
			 * Obtiene el tipo de autorizador Null = no es autorizador final
			 * 1 = autorizador final
			 */
			String autorizadorfinal = tautorizador.getAutorizacionfinal();

			UpdateNotification updateNotification = new UpdateNotification();

			// Only a final authorizer ("1") makes the row AUTORIZADO and attaches the message.
			// Anyone else leaves AUTORIZADO_NO_DEFINITIVO and sends no notice.
			if (autorizadorfinal != null && autorizadorfinal.compareTo("1") == 0) {
				// Actualiza la autorizacion de la tabla de autorizaciones
				transactionauthorization.setCestatusautorizacion(TransactionStatusTypes.AUTORIZADO.getStatus());
				msgData = addNuevoCampo(csolicitud);
				// Se almacena en la columna de ttransactionauthorization
				transactionauthorization.setMensaje(msgData);
				
				detail.findFieldByNameCreate("ESTATUS").setValue(TransactionStatusTypes.AUTORIZADO.getStatus());
				

				VerifyAllAuthorizationInSolicitude verifyallAut = new VerifyAllAuthorizationInSolicitude();
				Boolean verificaAut = verifyallAut.verifyAllAuthorization(usuarioautneg, csubsistema, ctransaccion,
						versiontransaccion, csolicitud);
				// The requester is notified, and the pending message closed, only once every
				// authorization of the request has been verified as complete.
				if (verificaAut) {
					// Registra la notificacion de autorizacion para el solicitante
					saveNotification(TransactionStatusTypes.AUTORIZADO.getStatus(),transactionauthorization.getCusuario_movimiento());

					// Autoriza el Mensaje Pendiente de Autorizaciones
					updateNotification.updateNotification(subaut, trxaut, versiontrxaut, transactionauthorization.getPk().getNumeromensaje(), fechaproceso);
				}

			} else {
				// Actualiza el estatus de la autorizacion en ttransactionauthorization
				transactionauthorization.setCestatusautorizacion(TransactionStatusTypes.AUTORIZADO_NO_DEFINITIVO.getStatus());
			}

			// Both final and non-final approvals record who acted and in which role.
			transactionauthorization.setCusuario_autoriza(usuarioautneg);
			transactionauthorization.setCrol_usuario(rolusuarioautneg);

			if (observacion != null) {
				transactionauthorization.setObservaciones(observacion);
			}
			
			Helper.saveOrUpdate(transactionauthorization);
			
			// Flushing after each rule lets later queries in the same transaction, including the
			// completeness check, see this row's new status.
			Helper.flushTransaction();

		}

	}
	
	public void changeEstatusAllAuthorization(String usuarioautneg, String csubsistema, String ctransaccion,
			String versiontransaccion, Long csolicitud,String estatusDetail) throws Exception {

		    //Se buscan todas las solicitudes
			List<Ttransactionauthorization> listtauttrx =obtainAllAuthorizerTransaccion(csubsistema, ctransaccion, versiontransaccion, csolicitud);
			//Se actualizan las solicitudes
			for(Ttransactionauthorization tauttrx:listtauttrx) {
			    tauttrx.setCestatusautorizacion(estatusDetail);
			    tauttrx.setCusuario_rechaza(usuarioautneg);
			    Helper.saveOrUpdate(tauttrx);
			}
	}
		

	/**
	 * Solo el autorizador final podra negar la autorizacion final
	 * Los autorizadores normales quedan registrados como negado no definitivo
	 * @param usuarioautneg
	 * @param csubsistema
	 * @param ctransaccion
	 * @param versiontransaccion
	 * @param csolicitud
	 * @param rolusuarioautneg
	 * @param fechaproceso
	 * @throws Exception
	 */
	private void deniedTransaction(String usuarioautneg, String csubsistema, String ctransaccion,
			String versiontransaccion, Long csolicitud, Integer rolusuarioautneg, Timestamp fechaproceso,Detail detail)
			throws Exception {

		Clob msgData = null;

		// Obtiene todas las reglas asociadas a un autorizador
		List<Integer> listreglas = AuthorizationHelper.getInstance().obtainRulesUser(csubsistema, ctransaccion,
				versiontransaccion, usuarioautneg);

		// Recore sobre todas las reglas del autorizador
		for (Integer numrule : listreglas) {
			Ttransactionauthorization transactionauthorization = obtainAuthorizerTransaccion(csubsistema, ctransaccion,
					versiontransaccion, csolicitud, numrule);

			// Guarda el numero de la regla actual para consultar el mensaje
			// de la transaccion a aprobar
			this.numregla = numrule;

			// Obtiene el autorizador para saber que tipo de autorizador es
			// NEGADOR/AUTORIZADOR/NEGADOR&AUTORIZADOR
			Tauthorizes tautorizador = AuthorizationHelper.getInstance().getAuthorizerUser(usuarioautneg);

			/*
			 * Obtiene el tipo de autorizador Null = no es autorizador final
			 * 1 = autorizador final
			 */

			String rechazadorfinal = tautorizador.getNegacionfinal();

			UpdateNotification updateNotification = new UpdateNotification();

			if (rechazadorfinal != null && rechazadorfinal.compareTo("1") == 0) {
				// Actualiza la autorizacion de la tabla de autorizaciones
				transactionauthorization.setCestatusautorizacion(TransactionStatusTypes.NEGADO.getStatus());
				msgData = addNuevoCampo(csolicitud);
				transactionauthorization.setMensaje(msgData);
				
				detail.findFieldByNameCreate("ESTATUS").setValue(TransactionStatusTypes.NEGADO.getStatus());
				
				// Registra la notificacion de rechazo para el solicitante
				if (numrule.equals(listreglas.get(0)))
					saveNotification(TransactionStatusTypes.NEGADO.getStatus(),transactionauthorization.getCusuario_movimiento());

				// Autoriza el Mensaje Pendiente de Autorizaciones
				updateNotification.updateNotification(subaut, trxaut, versiontrxaut, transactionauthorization.getPk().getNumeromensaje(), fechaproceso);
			}
			else {
				transactionauthorization.setCestatusautorizacion(TransactionStatusTypes.NEGADO_NO_DEFINITIVO.getStatus());
				detail.findFieldByNameCreate("ESTATUS").setValue(TransactionStatusTypes.NEGADO_NO_DEFINITIVO.getStatus());
			}

			// Denials record the actor in cusuario_rechaza, not cusuario_autoriza.
			transactionauthorization.setCusuario_rechaza(usuarioautneg);
			transactionauthorization.setCrol_usuario(rolusuarioautneg);

			if (observacion != null) {
				transactionauthorization.setObservaciones(observacion);
			}
			
			Helper.saveOrUpdate(transactionauthorization);
			// Se fuerza la transaccion para que se pueda consultar el historico
			// en el mismo query
			Helper.flushTransaction();
			//Se buscan los estatus definitivos que son NEGADO o MANTENIMIENTO
			//para actualizar todas las solicitudes
			String estatusDetail=(String)detail.findFieldByName("ESTATUS").getValue();
			// The ESTATUS read back was set earlier in this same iteration, so it matches the
			// branch just taken. Only a definitive NEGADO rewrites every current row of the
			// request; NEGADO_NO_DEFINITIVO leaves the other rules' rows as they are.
			if(estatusDetail.compareTo(TransactionStatusTypes.NEGADO.getStatus()) == 0) {
			    changeEstatusAllAuthorization(usuarioautneg, csubsistema, ctransaccion, versiontransaccion, csolicitud,estatusDetail);	
			}
			
		}
	}
	
/**
 * Maintenance does not check for a final authorizer: every rule of the acting user is set to
 * MANTENIMIENTO, and that status then spreads to all rows of the request.
 */
private void manTransaction(String usuarioautneg, String csubsistema, String ctransaccion,
			String versiontransaccion, Long csolicitud, Integer rolusuarioautneg, Timestamp fechaproceso,Detail detail) throws Exception {
	
		Clob msgData = null;

		// Obtiene todas las reglas asociadas a un autorizador
		List<Integer> listreglas = AuthorizationHelper.getInstance().obtainRulesUser(csubsistema, ctransaccion,versiontransaccion, usuarioautneg);

		// Recore sobre todas las reglas del autorizador
		for (Integer numrule : listreglas) {
			Ttransactionauthorization transactionauthorization = obtainAuthorizerTransaccion(csubsistema, ctransaccion,versiontransaccion, csolicitud, numrule);

			// Guarda el numero de la regla actual para consultar el mensaje
			// de la transaccion a aprobar
			this.numregla = numrule;
			UpdateNotification updateNotification = new UpdateNotification();
			// Actualiza la autorizacion de la tabla de autorizaciones
			transactionauthorization.setCestatusautorizacion(TransactionStatusTypes.MANTENIMIENTO.getStatus());
			msgData = addNuevoCampo(csolicitud);					
			transactionauthorization.setMensaje(msgData);
			detail.findFieldByNameCreate("ESTATUS").setValue(TransactionStatusTypes.MANTENIMIENTO.getStatus());
				
			// As with denial, only the first rule of the user sends the maintenance notice, so the
			// requester gets one per request.
			if (numrule.equals(listreglas.get(0)))
				saveNotification(TransactionStatusTypes.MANTENIMIENTO.getStatus(),transactionauthorization.getCusuario_movimiento());
			// Autoriza el Mensaje Pendiente de Autorizaciones
			updateNotification.updateNotification(subaut, trxaut, versiontrxaut, transactionauthorization.getPk().getNumeromensaje(), fechaproceso);
			
			transactionauthorization.setCusuario_rechaza(usuarioautneg);
			transactionauthorization.setCrol_usuario(rolusuarioautneg);

			if (observacion != null) {
				transactionauthorization.setObservaciones(observacion);
			}
			
			Helper.saveOrUpdate(transactionauthorization);
			// Se fuerza la transaccion para que se pueda consultar el historico
			// en el mismo query
			Helper.flushTransaction();
			//Se buscan los estatus definitivos que son NEGADO o MANTENIMIENTO
			//para actualizar todas las solicitudes
			String estatusDetail=(String)detail.findFieldByName("ESTATUS").getValue();
			if(estatusDetail.compareTo(TransactionStatusTypes.MANTENIMIENTO.getStatus()) == 0) {
	            changeEstatusAllAuthorization(usuarioautneg, csubsistema, ctransaccion, versiontransaccion, csolicitud,estatusDetail);
			}
						
		}
	}
	
	

	@Override
	public Detail executeNormal(Detail detail) throws Exception {

		cia = (Integer) BeanManager.convertObject(detail.getCompany(), Integer.class);
		csubsistema = detail.getSubsystem();
		ctransaccion = detail.getTransaction();
		versiontransaccion = detail.getVersion();
		usuarioautneg = detail.getUser();
		observacion = (String) detail.findFieldByNameCreate("OBSERVACION").getValue();
		nummensaje=detail.getMessageid();
		
		// When a workflow origin is configured, the authorization rows are keyed by the
		// originating transaction. From here on, every lookup and notice uses the origin's
		// subsystem, transaction and version instead of the invoked ones.
		Tworkflowauthorization twfautorizacion= AuthorizationHelper.getInstance().obtainTrxAutOrigen
		(csubsistema, ctransaccion, versiontransaccion);

		if (twfautorizacion==null) {
			csubsistema = detail.getSubsystem();
			ctransaccion = detail.getTransaction();
			versiontransaccion = detail.getVersion();			
		} else {
			csubsistema = twfautorizacion.getPk().getCsubsistema();
			ctransaccion = twfautorizacion.getPk().getCtransaccion();
			versiontransaccion =twfautorizacion.getPk().getVersiontransaccion();
		}
		
		Integer rolusuarioautneg = (Integer) BeanManager.convertObject(detail.getRole(), Integer.class);
		//Obtiene la fecha del servidor
		Timestamp fechaproceso =ApplicationDates.getInstance().getDataBaseTimestamp();
		// Only the first TSOLICITUD record is used; any further records are ignored.
		Long csolicitud = 0L;
		Table tsolicitud = detail.findTableByName("TSOLICITUD");
		Iterator<Record> iterator = tsolicitud.getRecords().iterator();
		Record rc = new Record();
		if (iterator.hasNext())
			rc = iterator.next();
		
		csolicitud = (Long) BeanManager.convertObject(rc.findFieldByName("CSOLICITUD").getValue(), Long.class);
		String estatussol=(String) rc.findFieldByName("CESTATUSSOLICITUD").getValue();
		authorizeDeniedTransaction(usuarioautneg, csubsistema, ctransaccion, versiontransaccion, csolicitud,
				rolusuarioautneg, fechaproceso,estatussol,detail);

		// Only an approval goes on to report the acting user's other pending authorizations for
		// the same transaction.
		if (estatussol != null && estatussol.compareTo(SolicitudeStatusTypes.APPROVED.getStatus()) == 0) {
			// Devuelve autorizaciones pendientes del usuario logueado de la
			// misma transaccion
			VerifyAllAuthorizationInSolicitude verifyAllAuthorization = new VerifyAllAuthorizationInSolicitude();
			verifyAllAuthorization.notifyPendingAuthorization(usuarioautneg, csubsistema, ctransaccion,
					versiontransaccion, csolicitud);
             			
		}
          		
		return detail;
	}

	@Override
	public Detail executeReverse(Detail detail) throws Exception {
		return detail;
	}

	public String getData(Long csolicitud) throws Exception {
		
		UtilHB util = new UtilHB(this.HQL_TRXAUT_FOR_SOLICITUDE);
		util.setString("csub", this.csubsistema);
		util.setString("ctrx", this.ctransaccion);
		util.setString("versiontrx", this.versiontransaccion);
		util.setLong("csolicitud", csolicitud);
		// getData reads the rule from the numregla field rather than a parameter, so each loop
		// sets numregla before calling addNuevoCampo; calling it earlier would load the message of
		// another rule or none.
		util.setInteger("creglaautorizacion", numregla);
		util.setTimestamp("fechahasta", ApplicationDates.getDefaultExpiryTimestamp());

		ScrollableResults rst = null;
		Ttransactionauthorization autorizacion = null;
		String data = "";
		try {
			rst = util.getScroll();
			// If more than one row matches, the message of the last row wins. If none match, data
			// keeps its initial value.
			while (rst.next()) {
				autorizacion = (Ttransactionauthorization) rst.get(0);
				Clob mensaje = autorizacion.getMensaje();
				InputStream mensajeStream = mensaje.getAsciiStream();
				data = FileHelper.readStream(mensajeStream);
				mensajeStream.close();
			}
		} finally {
			if (rst != null) {
				rst.close();
			}
		}
		return data;
	}
	public List<Ttransactionauthorization> obtainAllAuthorizerTransaccion(String csubsistema, String ctransaccion,
			String versiontransaccion, Long csolicitud) throws Exception {
		// Obtiene todas las autorizaciones vigentes de la solicitud
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_TRXAUT_FOR_REJECT);
		utilHB.setString("csubsistema", csubsistema);
		utilHB.setString("ctransaccion", ctransaccion);
		utilHB.setString("versiontransaccion", versiontransaccion);
		utilHB.setLong("csolicitud", csolicitud);
		utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setReadonly(true);
		List<Ttransactionauthorization> listttransactionauthorization = (List<Ttransactionauthorization>) utilHB
				.getList(false);

		return listttransactionauthorization;
	}

	private Ttransactionauthorization obtainAuthorizerTransaccion(String csubsistema, String ctransaccion,
			String versiontransaccion, Long csolicitud, Integer creglaautorizacion) throws Exception {
		// Obtiene la autorizacion vigente de la solicitud para la regla dada
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(this.HQL_TRXAUT_FOR_SOLICITUDE);
		utilHB.setString("csub", csubsistema);
		utilHB.setString("ctrx", ctransaccion);
		utilHB.setString("versiontrx", versiontransaccion);
		utilHB.setLong("csolicitud", csolicitud);
		utilHB.setInteger("creglaautorizacion", creglaautorizacion);
		utilHB.setTimestamp("fechahasta", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setReadonly(true);
		// Expects at most one current row for this request and rule.
		Ttransactionauthorization ttransactionauthorization = (Ttransactionauthorization) utilHB.getObject();
		return ttransactionauthorization;
	}
	
	
	/**
	 * Builds the requester's notice. When monto is null, the amount clause is left out. A status
	 * outside the three handled ones leaves the text null.
	 */
	private void saveNotification(String estatus,String usertransaccion) throws Exception {
		
		String textonotificacion = null;
		
		Transaction transaction = AuthorizationHelper.getInstance().getTransaccionDescription(csubsistema, ctransaccion,
				versiontransaccion);

		String desctransaccion = transaction.getDescripcion().toUpperCase();

		if (estatus.compareTo(TransactionStatusTypes.AUTORIZADO.getStatus()) == 0) {
			if (monto == null) {
				textonotificacion = desctransaccion + " HA SIDO AUTORIZADO";				
			} else
				textonotificacion = desctransaccion + " POR EL IMPORTE DE " + this.monto + " HA SIDO AUTORIZADO";
		}
		if (estatus.compareTo(TransactionStatusTypes.NEGADO.getStatus()) == 0) {
			if (monto == null)
				textonotificacion = "LA AUTORIZACION PARA " + desctransaccion + " HA SIDO NEGADA";
			else
				textonotificacion = "LA AUTORIZACION PARA " + desctransaccion + " POR EL IMPORTE DE " + this.monto
						+ " HA SIDO NEGADA";
		}
		if (estatus.compareTo(TransactionStatusTypes.MANTENIMIENTO.getStatus()) == 0) {
			if (monto == null)
				textonotificacion = "LA AUTORIZACION PARA " + desctransaccion + " HA SIDO NEGADA";
			else
				textonotificacion = "LA AUTORIZACION PARA " + desctransaccion + " POR EL IMPORTE DE " + this.monto
						+ " HA SIDO NEGADA";
		}
		// The key combines the company, the requester and the current database timestamp.
		TnotificationuserKey tnotificationuserKey = new TnotificationuserKey(this.cia, usertransaccion, ApplicationDates.getInstance().getDataBaseTimestamp());				
		Tnotificationuser tnotificationuser = new Tnotificationuser(tnotificationuserKey);
		tnotificationuser.setCsubsistema(sub);
		tnotificationuser.setCtransaccion(trx);
		tnotificationuser.setVersiontransaccion(versiontrx);
		tnotificationuser.setNumeromensaje(nummensaje);
		tnotificationuser.setTextonotificacion(textonotificacion);
		Helper.save(tnotificationuser);
	}

}
