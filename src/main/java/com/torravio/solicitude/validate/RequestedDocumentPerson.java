/*
 * Makes sure each person on a request holds every document the product requires for that person's
 * type. Unless GENERANUMEROSOLICITUD is 0, executeNormal loads the product's required document
 * types once. For each TSOLICITUDPERSONAS record it loads the person and their current documents,
 * then collects a line for every required type of the same person type that the person lacks. If
 * nothing is missing it marks DOC_REQ and _DOCUMENTS on the detail; otherwise it throws DVI112.
 */
package com.torravio.solicitude.validate;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.person.Tdocumentperson;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.TpersonKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.Iterator;
import java.util.List;

/**
 * Ninguna persona como titular principal del producto sera creada sin anexar un documento
 * 
 */

public class RequestedDocumentPerson extends MaintenanceCommand
{
	private static final long serialVersionUID = 1L;

	private String subsystem;
	private String productgroup;
	private String product;

	/**
	 * Collects the missing-document text of all persons; an empty value after the loop is what
	 * lets the request pass.
	 */
	private String rulemessage = "";
	
	
	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		
		// verifyGeneration returns true when GENERANUMEROSOLICITUD holds 0, and then no document
		// check is done.
		boolean generate = verifyGeneration(pDetail);
		if(generate)
		{
			return pDetail;
		}
		
		String reqdocpersontype = null;
		Integer reqdoctype = null;
		String reqdocname = null;

		getProductData(pDetail);

		Table solicitudpersona = pDetail.findTableByName("TSOLICITUDPERSONAS");
		Integer person = null;
		String tipopersona = null;
		String identification = null;
		String name = null;
		String lname = null;
		String ldocument =null;
		
		if (solicitudpersona != null) 
		{
			// Fetched once outside the loop, since it depends only on company and product and not
			// on the person.
			List<Object[]> requiredocument = getDocTypes(pDetail.getCompany(), subsystem,
					productgroup, product);

			

			for (Record rec : solicitudpersona.getRecords()) 
			{
				person = (Integer) BeanManager.convertObject(rec.findFieldByName(
								"CPERSONA").getValue(), Integer.class);
				
				TpersonKey tpKey = new TpersonKey(person, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
				Tperson tp = (Tperson) Helper.getBean(Tperson.class, tpKey);
				
				// A person with no current record stops the check with PER038.
				if (tp == null){
					throw new TorravioException("PER038", "PERSONA NO EXISTE", new Object[]{});
				}
				 
				tipopersona = tp.getCtipopersona();  
				identification = tp.getIdentificacion();
				name = tp.getNombrelegal();

				List<Tdocumentperson> ldocumentperson = getPersonDocuments(person);
												
				lname = "";
				ldocument = "";
				
				for (Object[] obj : requiredocument)
				{
					reqdoctype = (Integer) BeanManager.convertObject(obj[0],Integer.class);
					reqdocpersontype = (String) BeanManager.convertObject(obj[1],String.class);
					reqdocname = (String) BeanManager.convertObject(obj[2],String.class);

					// Required types for other person types are skipped. For example, if types 3
					// and 7 are required for this person type and the person holds only 3,
					// ldocument becomes 7, a space, its description and a break.
					if (reqdocpersontype.compareTo(tipopersona) == 0) 
					{
						if (findDocs(obj, ldocumentperson) == false)
						{							
							// The person line is the same for every missing document, so assigning
							// it again leaves one header per person.
							lname = identification + " " + name + "<BR>";
							ldocument = ldocument +reqdoctype.toString() + " " + reqdocname + "<BR>";
						}
					}
				}
				
				// A non-empty person line means at least one document was missing for this person.
				if(lname.compareTo("")!=0)
				{	
					rulemessage = rulemessage + lname + ldocument + "<BR>";
				}				
			}
		}
		
		if(rulemessage.compareTo("") == 0)
		{
			// Both fields are created on the detail if absent, so later steps can read the result.
			Field doc = pDetail.findFieldByNameCreate("DOC_REQ");
			doc.setValue("SI");
			
			Field documents = pDetail.findFieldByNameCreate("_DOCUMENTS");
			documents.setValue("No existen documentos faltantes");			
			
			return pDetail;
		}
		else
		{
			throw new TorravioException("DVI112", "EL TITULAR PRINCIPAL NO TIENE DOCUMENTOS REQUERIDOS PARA EL PRODUCTO", new Object[]{});
		}
	}

	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}
	
	private void getProductData(Detail pDetail) {
		Table solicitude = pDetail.findTableByName("TSOLICITUD");
		Iterator<Record> iterator = solicitude.getRecords().iterator();
		Record recsolicitude = null;
		if (iterator.hasNext()) 
		{
			recsolicitude = iterator.next();
		}

		subsystem = (String) recsolicitude.findFieldByName("CSUBSISTEMA").getValue();
		productgroup = (String) recsolicitude.findFieldByName("CGRUPOPRODUCTO").getValue();
		product = (String) recsolicitude.findFieldByName("CPRODUCTO").getValue();
	}
	
/**
 * Joins required documents to person document types to get each type's description. Both sides
 * must have fhasta at the default expiry date, and each row holds document type, person type and
 * description in that order.
 */
private final String HQL_REQUIREDDOCS = "select a.pk.ctipodocumentopersona, a.pk.ctipopersona, b.descripcion "
												+ " FROM com.torravio.hb.persistence.prod.Tdocumentrequired a, com.torravio.hb.persistence.person.Tpersondocumentype b "
												+ " WHERE a.pk.cpersona_compania=:cia"
												+ " AND a.pk.csubsistema=:subs "
												+ " AND a.pk.cgrupoproducto=:gproduct"
												+ " AND a.pk.cproducto=:product "
												+ " AND a.pk.fhasta=:expdate "
												+ " AND a.pk.ctipopersona = b.pk.ctipopersona "
												+ " AND a.pk.ctipodocumentopersona = b.pk.ctipodocumentopersona "
												+ " AND b.pk.fhasta=:expdate ";

	@SuppressWarnings("unchecked")
	private List<Object[]> getDocTypes(Integer cia, String subs,String gproduct, String product) throws Exception {
		List<Object[]> documentrequired = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_REQUIREDDOCS);
		utilHB.setInteger("cia", cia);
		utilHB.setString("subs", subs);
		utilHB.setString("gproduct", gproduct);
		utilHB.setString("product", product);
		utilHB.setDate("expdate", ApplicationDates.getDefaultExpiryDate());
		try {
			documentrequired = utilHB.getList(false);
		} catch (TorravioException e) {
			throw e;
		}
		return documentrequired;
	}
	
	/**
	 * Selects the current documents of a person, meaning those with fhasta at the default expiry
	 * date.
	 */
	private final String HQL_FINDDOCS = "FROM com.torravio.hb.persistence.person.Tdocumentperson t "
											+ "WHERE t.pk.cpersona=:person " + "AND t.pk.fhasta=:fhasta";

	@SuppressWarnings("unchecked")
	private Boolean findDocs(Object[] reqdoc,List<Tdocumentperson> ldocumentperson) throws Exception {

		// Matches on document type only; the first held document of that type returns true.
		Integer reqdoctype = (Integer) BeanManager.convertObject(reqdoc[0],Integer.class);	

		for(Tdocumentperson persondoc:ldocumentperson)
		{
			if(persondoc.getCtipodocumentopersona().compareTo(reqdoctype) == 0)
			{
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private List<Tdocumentperson> getPersonDocuments(Integer cpersona) throws Exception 
	{
		List<Tdocumentperson> documentperson = null;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_FINDDOCS);
		utilHB.setInteger("person", cpersona);
		utilHB.setDate("fhasta", ApplicationDates.getDefaultExpiryDate());
		
		try 
		{
			documentperson = utilHB.getList(false);
		} 
		catch (TorravioException e) 
		{
			throw e;
		}
		return documentperson;

	}
	
	private boolean verifyGeneration(Detail pDetail)
	{
		Field verify = pDetail.findFieldByName("GENERANUMEROSOLICITUD");
				
		// If the field is absent or its value is null, the check runs normally; any value other
		// than 0 also lets it run.
		if(verify != null && 
			verify.getValue() != null && 
			verify.getIntegerValue().compareTo(0) == 0)
		{
			return true;
		}
		
		return false;
			
	}

}
