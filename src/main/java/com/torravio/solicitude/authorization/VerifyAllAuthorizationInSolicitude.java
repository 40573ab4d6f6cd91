/*
 * These checks count how many of a solicitude's authorizations are in AUTORIZADO status. The
 * authorizations are filtered by subsystem, transaction, version and solicitude, and limited to
 * rows whose pk.fhasta equals the default expiry timestamp, queried read-only. A check returns
 * true when every row returned is authorized, so an empty result also counts as true.
 * verifyAuthorizationNotIncludeRules first excludes rows whose rule is among the user's rules from
 * AuthorizationHelper.obtainRulesUser, and it throws AUT013 when the user has none.
 * notifyPendingAuthorization turns a false from that check into AUT008. verifyAllAuthorization
 * applies the same count over every rule.
 */
package com.torravio.solicitude.authorization;

import com.torravio.authorizations.TransactionStatusTypes;
import com.torravio.authorizations.helper.AuthorizationHelper;
import com.torravio.common.ApplicationDates;
import com.torravio.common.exception.TorravioCommitableException;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.hb.persistence.register.Ttransactionauthorization;

import java.util.List;

/**
 * Verifica el estado de las autorizaciones vigentes de una solicitud.
 *
 */
public class VerifyAllAuthorizationInSolicitude {
	
	/**
	 * The base query ends with a space, so an extra "and ..." clause can be appended directly, as
	 * verifyAuthorizationNotIncludeRules does with the rule filter.
	 */
	private static final String HQL_TRXAUT_FOR_SOLITICUDE="from com.torravio.hb.persistence.register.Ttransactionauthorization ta where ta.csubsistema=:csubsistema and ta.ctransaccion=:ctransaccion and ta.versiontransaccion=:versiontransaccion and ta.pk.fhasta=:fhasta and ta.csolicitud=:csolicitud ";
	
	/**
	 * Lanza una excepcion si la solicitud tiene autorizaciones pendientes fuera de las reglas del usuario
	 * @throws Exception 
	 **/
	
	public void notifyPendingAuthorization(String usertransaccion,String csubsistema,String ctransaccion, String versiontransaccion,Long csolicitud) throws Exception{
		
		/** verifica que esten aprobadas todas las autorizaciones de la solicitud**/
		Boolean verificaAut=verifyAuthorizationNotIncludeRules(usertransaccion, csubsistema, ctransaccion,versiontransaccion, csolicitud);		
		// A false result throws AUT008; the AUT013 raised inside the check for a user without
		// rules also propagates from here.
		if (!verificaAut) 
			throw new TorravioCommitableException("AUT008","EXISTEN AUTORIZACIONES PENDIENTES", new Object[]{});			
	}
	
	
	
	/**
	 * Runs whatever sentence it is given and binds all five named parameters of the base query, so
	 * any sentence passed in must declare each of them.
	 */
	private List<Ttransactionauthorization> verifyAuthorizerTransaccion(String csubsistema, String ctransaccion, String versiontransaccion,Long csolicitud, String sentence) throws Exception{
		
		UtilHB utilHB=new UtilHB(); 		
		utilHB.setSentence(sentence);
		utilHB.setString("csubsistema", csubsistema);
		utilHB.setString("ctransaccion", ctransaccion);
		utilHB.setString("versiontransaccion", versiontransaccion);	
		utilHB.setLong("csolicitud", csolicitud);
		utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setReadonly(true);
		
		return utilHB.getList(false);
	}
	/**
	 * Same bindings as above, but always on the base query with no rule filter.
	 */
	private List<Ttransactionauthorization> verifyAllAuthorizerTransaccion(String csubsistema, String ctransaccion, String versiontransaccion,Long csolicitud) throws Exception{
		
		UtilHB utilHB=new UtilHB(); 		
		utilHB.setSentence(HQL_TRXAUT_FOR_SOLITICUDE);
		utilHB.setString("csubsistema", csubsistema);
		utilHB.setString("ctransaccion", ctransaccion);
		utilHB.setString("versiontransaccion", versiontransaccion);	
		utilHB.setLong("csolicitud", csolicitud);
		utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setReadonly(true);
		
		return utilHB.getList(false);
	}
	
	
	
	/**
	 * Indica si estan autorizadas todas las autorizaciones de la solicitud cuyas reglas no son del usuario.
	 */
	public Boolean verifyAuthorizationNotIncludeRules(String usertransaccion,String csubsistema,String ctransaccion, String versiontransaccion, Long csolicitud) throws Exception{
		
		Boolean resp=false;
		Integer count = 0;
		Integer totaldatos = 0;
		
		String sentence="";
		// Opening of the exclusion clause; the rule list and the closing parenthesis are appended
		// only when the user has rules.
		String noreglast=" and ta.pk.creglaautorizacion not in(";
		String noreglas="";
		
		
		List<Integer> listrules = AuthorizationHelper.getInstance().obtainRulesUser(csubsistema, ctransaccion, versiontransaccion, usertransaccion);
		// Example: rules 3 and 7 build "3,7,", which is trimmed to "3,7", giving " and
		// ta.pk.creglaautorizacion not in(3,7)". An empty list throws AUT013 before any query
		// runs.
		if (listrules.size() !=Constant.BD_ZERO_INTEGER){
			for (Integer rule : listrules) {
				noreglas+=rule.toString()+",";
			}
			noreglas=noreglas.substring(0,noreglas.length()-1);
			noreglast+=noreglas+")";
		}else{
			throw new TorravioException("AUT013","NO TIENE LA ASIGNACION DE ESTA TRANSACCION PARA AUTORIZACION", new Object[]{});
		}
		
		sentence=HQL_TRXAUT_FOR_SOLITICUDE + noreglast;
		
		List<Ttransactionauthorization> listTtransactionauthorization=verifyAuthorizerTransaccion(csubsistema, ctransaccion, versiontransaccion, csolicitud,sentence);
		if(listTtransactionauthorization!=null){

			// totaldatos holds the number of rows returned and count holds the number whose status
			// equals AUTORIZADO.
			totaldatos = listTtransactionauthorization.size();			
			for(Ttransactionauthorization ttransactionauthorization: listTtransactionauthorization){
				
				if(ttransactionauthorization.getCestatusautorizacion().compareTo(TransactionStatusTypes.AUTORIZADO.getStatus())==0){
					
					count = count + 1;
				}
			}			
		}
		
		// Example: 3 rows with 3 authorized gives true, 3 rows with 2 authorized gives false, and
		// no rows gives 0 equal to 0, which is true.
		if(totaldatos.compareTo(count) == 0){
			resp = true;
		}
		return resp;
	}
	
	public Boolean verifyAllAuthorization(String usertransaccion,String csubsistema,String ctransaccion, String versiontransaccion, Long csolicitud) throws Exception{
		
		Boolean resp=false;
		Integer count = 0;
		Integer totaldatos = 0;		
		// Same counting as verifyAuthorizationNotIncludeRules, over the unfiltered query; the
		// user's rules are not looked up, so AUT013 cannot arise here.
		List<Ttransactionauthorization> listTtransactionauthorization=verifyAllAuthorizerTransaccion(csubsistema, ctransaccion, versiontransaccion, csolicitud);
		if(listTtransactionauthorization!=null){

			totaldatos = listTtransactionauthorization.size();			
			for(Ttransactionauthorization ttransactionauthorization: listTtransactionauthorization){
				
				if(ttransactionauthorization.getCestatusautorizacion().compareTo(TransactionStatusTypes.AUTORIZADO.getStatus())==0){
					
					count = count + 1;
				}
			}			
		}
		
		if(totaldatos.compareTo(count) == 0){
			resp = true;
		}
		return resp;
	}

}
