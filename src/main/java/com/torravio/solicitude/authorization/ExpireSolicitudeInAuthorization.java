/*
 * This command expires the authorizations of a solicitude and then checks that none of them is
 * still authorized. It reads CSOLICITUD from the detail and converts it to Long. When that value
 * is present, it fetches the authorizations for the detail's subsystem, transaction, version and
 * solicitude through AuthorizationHelper and passes each one to Helper.expire. It then runs
 * VerifyAnyAuthorizationInSolicitude on the same detail, which throws AUT009 if any authorization
 * it fetches has the AUTORIZADO status. verifyAnyAuthorization applies that same status test to a
 * single authorization.
 */
package com.torravio.solicitude.authorization;

import com.torravio.authorizations.TransactionStatusTypes;
import com.torravio.authorizations.helper.AuthorizationHelper;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioCommitableException;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.register.Ttransactionauthorization;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Caduca las autorizaciones de la solicitud y luego verifica que ninguna este autorizada.
 *
 */
public class ExpireSolicitudeInAuthorization extends MaintenanceCommand {

	@Override
	public Detail executeNormal(Detail detail) throws Exception {

		String csubsistema=detail.getSubsystem();
		String ctransaccion=detail.getTransaction();
		String versiontransaccion=detail.getVersion();
		// When the field converts to null, nothing is expired or verified and the detail is
		// returned as is.
		Long csolicitud=(Long)BeanManager.convertObject(detail.findFieldByName("CSOLICITUD").getValue(),Long.class);
		if(csolicitud!=null){
			List <Ttransactionauthorization> listaautsolicitud=AuthorizationHelper.getInstance().obtainAuthorizerTransaccionForSolicitude(csubsistema,ctransaccion,versiontransaccion,csolicitud);
			if(!listaautsolicitud.isEmpty()){
				for(Ttransactionauthorization ttransactionauthorization: listaautsolicitud){
					Helper.expire(ttransactionauthorization);
				}
			}
			// The verification runs after all expire calls, so its own lookup sees whatever those
			// calls left in place.
			VerifyAnyAuthorizationInSolicitude verifyAnyAuthorizationInSolicitude=new VerifyAnyAuthorizationInSolicitude();
			verifyAnyAuthorizationInSolicitude.executeNormal(detail);
		}
		

		return detail;
    }
	
	/**
	 * Throws AUT009 when the given authorization's status equals AUTORIZADO and returns normally
	 * otherwise; the one-element list only feeds the same evaluation step used by the verifier
	 * command.
	 */
	public void verifyAnyAuthorization(Ttransactionauthorization ttransactionauthorization) throws Exception{
		
		Boolean result=false;
		List<Boolean> resultList= new ArrayList<Boolean>();
		
		result= verifyStatusAuthorization(ttransactionauthorization);
		resultList.add(result);
		
		if(resultList!=null){
			for(Boolean ruleResult:resultList){
				evaluationAnyAuthorization(ruleResult);
			}
		}
	}

	
	private Boolean verifyStatusAuthorization(Ttransactionauthorization ttransactionauthorization) throws Exception{
		
		Boolean result=false;
		// A compareTo result of 0 means the status string equals the authorized status code.
		if(ttransactionauthorization.getCestatusautorizacion().compareTo(TransactionStatusTypes.AUTORIZADO.getStatus())==0){
			result=true;
		}
		return result;
	}
	
	private void evaluationAnyAuthorization(Boolean ruleResult) throws Exception{
		// A true result raises AUT009 as a TorravioCommitableException.
		if(ruleResult){
			throw new TorravioCommitableException("AUT009","SOLICITUD CON PETICION DE AUTORIZACION YA HA SIDO AUTORIZADA", new Object[]{});

		}
	}
	
	
	/**
	 * Reverse makes no change and returns the detail as received.
	 */
	@Override
	public Detail executeReverse(Detail detail) throws Exception {
		return detail;
    }

}
