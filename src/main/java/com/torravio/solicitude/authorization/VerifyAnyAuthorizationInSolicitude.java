/*
 * This command fails when any authorization of the solicitude is already approved. It reads
 * CSOLICITUD from the detail and converts it to Long. When that value is present, it fetches the
 * authorizations for the detail's subsystem, transaction, version and solicitude through
 * AuthorizationHelper. It maps each one to whether its status equals AUTORIZADO, then evaluates
 * those results in order and throws AUT009 at the first true. A null solicitude or no authorized
 * row returns the detail unchanged, and the reverse step does nothing.
 */
package com.torravio.solicitude.authorization;

import com.torravio.authorizations.TransactionStatusTypes;
import com.torravio.authorizations.helper.AuthorizationHelper;
import com.torravio.common.BeanManager;
import com.torravio.common.exception.TorravioCommitableException;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.register.Ttransactionauthorization;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * VerifyAnyAuthorizationInSolicitude verifica que la solicitud no tenga algun mensaje de autorizacion aprobado
 *
 */
public class VerifyAnyAuthorizationInSolicitude extends MaintenanceCommand {

	@Override
	public Detail executeNormal(Detail detail) throws Exception {

		String csubsistema=detail.getSubsystem();
		String ctransaccion=detail.getTransaction();
		String versiontransaccion=detail.getVersion();
		Boolean result=false;
		List<Boolean> resultList= new ArrayList<Boolean>();
		Long csolicitud=(Long)BeanManager.convertObject(detail.findFieldByName("CSOLICITUD").getValue(),Long.class);
		
		if(csolicitud!=null){
			List <Ttransactionauthorization> listaautsolicitud=AuthorizationHelper.getInstance().obtainAuthorizerTransaccionForSolicitude(csubsistema,ctransaccion,versiontransaccion,csolicitud);
			if(!listaautsolicitud.isEmpty()){
				for(Ttransactionauthorization ttransactionauthorization: listaautsolicitud){
					// Statuses are collected into resultList first and evaluated after the loop,
					// so every fetched authorization is read before any exception is thrown.
					result= verifyStatusAuthorization(ttransactionauthorization);
					resultList.add(result);
				}
			}
			
			if(resultList!=null){
				for(Boolean ruleResult:resultList){
					// Example: statuses [pending, AUTORIZADO] give [false, true]; the first passes
					// and the second throws AUT009.
					evaluationAnyAuthorization(ruleResult);
				}
			}
		}
		return detail;
	}
	
		private Boolean verifyStatusAuthorization(Ttransactionauthorization ttransactionauthorization) throws Exception{
		
		Boolean result=false;
		if(ttransactionauthorization.getCestatusautorizacion().compareTo(TransactionStatusTypes.AUTORIZADO.getStatus())==0){
			result=true;
		}
		return result;
	}
	
	private void evaluationAnyAuthorization(Boolean ruleResult) throws Exception{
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
