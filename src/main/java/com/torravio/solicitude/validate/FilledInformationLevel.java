/*
 * Rejects a request when any of its persons lacks the data the product requires for that person's
 * type. executeNormal first copies subsystem, product group and product from the first TSOLICITUD
 * record into fields. For each TSOLICITUDPERSONAS record it then looks up the required information
 * levels, resolves each level to a base table and a description, and checks that table for a
 * current row of the person. The first missing level stops processing with an exception, and
 * reversal does nothing.
 */
package com.torravio.solicitude.validate;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.person.Tinformationlevel;
import com.torravio.hb.persistence.person.TinformationlevelKey;
import com.torravio.hb.persistence.person.Tinformationlevelid;
import com.torravio.hb.persistence.person.TinformationlevelidKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.Iterator;
import java.util.List;

import org.hibernate.SQLQuery;

/**
 * Validacion que verifica que se haya llenado la inforamcion requerida para una solicitud
 * de una persona
 */
public class FilledInformationLevel extends MaintenanceCommand
{
	
	/**
	 * Set by getProductData and read by getInformationLevel, so getProductData must run first on
	 * each call.
	 */
	private String subsystem;
	private String productgroup;
	private String product;
	
	/**
	 * Selects the required information level codes for a company, product and person type, limited
	 * to rows whose fhasta is the default expiry date.
	 */
	private final String HQL_REQUIREDINFORMATIONLEVEL =" select a.pk.cnivelinformacion " +
    													" from com.torravio.hb.persistence.person.Tlevelinformationrequired a " +
    													" where a.pk.cpersona_compania = :compania " +
    													" and a.pk.csubsistema = :csubsistema " +
    													" and a.pk.cgrupoproducto = :cgrupoproducto " +
    													" and a.pk.cproducto = :cproducto " +
    													" and a.pk.ctipopersona = :ctipopersona " +
    													" and a.pk.fhasta = :fhasta ";

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		getProductData(pDetail);
        Table solicitudpersona = pDetail.findTableByName("TSOLICITUDPERSONAS") ;
        
        Integer person = null;
        String tipopersona = null;
        
        if(solicitudpersona != null)
        {
	        for(Record rec: solicitudpersona.getRecords())
	        { 
	        	// The person code is converted to Integer before being used as a query parameter.
	        	person = (Integer) BeanManager.convertObject(rec.findFieldByName("CPERSONA").getValue(), Integer.class);
	        	// The person type drives both the required level list and the keys for the level
	        	// lookups.
	        	tipopersona = rec.findFieldByName("TPERSONA+CTIPOPERSONA").getStringValue();
	        	
	        	List<Integer> requiredinfolevel = getInformationLevel(pDetail.getCompany(),subsystem,productgroup,product,tipopersona);
	        	
	        	for(Integer cnivelinformacion:requiredinfolevel)
	        	{
	        		
	        		// The id entity for a type and level supplies the base table name, and the
	        		// language-specific entity at default expiry supplies the description shown in
	        		// the error.
	        		TinformationlevelidKey inflevelidkey = new TinformationlevelidKey(tipopersona,cnivelinformacion);
	        		Tinformationlevelid inflevelid = Helper.getSession().get(Tinformationlevelid.class,inflevelidkey); 
	        		
	        		TinformationlevelKey inflevelkey = new TinformationlevelKey(pDetail.getLanguage(),tipopersona,cnivelinformacion,ApplicationDates.getDefaultExpiryTimestamp());
	        		Tinformationlevel inflevel = Helper.getSession().get(Tinformationlevel.class,inflevelkey);
	        		 
	        		// Any level without a current row in its table throws here, so later levels
	        		// and persons are not checked.
	        		checkPersonDataInTable(person,inflevelid.getTablabase(),inflevel.getDescripcion());
	        	}
	        	
	        }
        }
		return pDetail;
	}
	
	private void getProductData(Detail pDetail) 
	{
		// Only the first record of TSOLICITUD is read; any further records are ignored.
		Table solicitude = pDetail.findTableByName("TSOLICITUD");
		Iterator<Record> iterator=solicitude.getRecords().iterator();
		Record recsolicitude = null;
		if (iterator.hasNext()) {
			recsolicitude=iterator.next();
		}
		
		subsystem=(String)recsolicitude.findFieldByName("CSUBSISTEMA").getValue();
		productgroup=(String)recsolicitude.findFieldByName("CGRUPOPRODUCTO").getValue();
		product=(String)recsolicitude.findFieldByName("CPRODUCTO").getValue();		
	}
	
	@SuppressWarnings("unchecked")
	private List<Integer> getInformationLevel(Integer cia,String subs,String gproduct,String product,String tipopersona) throws Exception
	{
		List<Integer> informationlevel = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_REQUIREDINFORMATIONLEVEL);
		utilHB.setInteger("compania", cia);
		utilHB.setString("csubsistema", subs);
		utilHB.setString("cgrupoproducto", gproduct);
		utilHB.setString("cproducto", product);
		utilHB.setString("ctipopersona",tipopersona);
		utilHB.setDate("fhasta", ApplicationDates.getDefaultExpiryDate());
		try {
			informationlevel = utilHB.getList(false);
		} catch (TorravioException e) {
			throw e;
		}
		return informationlevel;
		
	}
	
	@SuppressWarnings("unchecked")
	private void checkPersonDataInTable(Integer cpersona,String tablename,String descripcion) throws Exception
	{
		 // The table name comes from the information level configuration and is joined into the
		 // SQL text, while person and expiry date are bound as parameters; the selected constant
		 // only shows that a row exists.
		 String query = "select '1' from "+tablename+" where cpersona = :cpersona and fhasta = :fhasta ";
		 SQLQuery sqlq = Helper.getSession().createSQLQuery(query);
		 sqlq.setInteger("cpersona", cpersona);
		 sqlq.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		 
		 List rows = sqlq.list();
         
         // No current row means the data for this level is missing, and the message fills {0} with
         // the level description.
         if(rows.isEmpty())
         {
        	 throw new TorravioException("SOLXX","INFORMACION REQUERIDA DE LA PERSONA ESTA INCOMPLETA, DATOS FALTANTES PARA: {0}",new Object[]{descripcion});	
         }
		
	}
	
	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}

}
