/*
 * Checks that each person attached to a request holds the identity documents its product demands,
 * and stops at the first person who does not. executeNormal reads the product keys from the
 * request table and loads the product's mandatory document types once. For each person it then
 * loads their documents and runs checkRequired and checkOptional, which call findDocs and
 * verifyDocumentsByGroup and leave their findings in the instance's string fields. Those fields
 * decide which exception is raised: missing mandatory documents first, then expired ones, then
 * unmet optional groups. If no exception is raised, DOC_REQ and _DOCUMENTS are written back to the
 * detail.
 */
package com.torravio.solicitude.validate;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Dates;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.person.Tdocumentperson;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.Iterator;
import java.util.List;

public class RequestedDocumentPersonAustro extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;
	private String subsystem;
	private String productgroup;
	private String product;
	private String rulemessage = "";
	/**
	 * lname and ldocument hold the current person's identification and name and that person's
	 * missing mandatory documents, each ending with salto; executeNormal clears both before
	 * checking each person.
	 */
	private String lname = "";
	private String ldocument = "";
	/**
	 * Unlike lname and ldocument, the expiry and group fields are not cleared between persons
	 * within one call; ldocumentnovigentes gathers the expiry notes appended by findDocs.
	 */
	private String lnamenovigentes = "";
	private String ldocumentnovigentes = "";
	private String lnamegrupo = "";
	private String ldocumentgrupo = "";
	/**
	 * salto is an HTML line break used as a separator; executeNormal and checkOptional strip it
	 * out or replace it before the text goes into exception parameters.
	 */
	private String salto = "<BR>";
	/**
	 * Kept so findDocs can read the accounting date; executeNormal must set it before any check
	 * runs.
	 */
	private Detail detail;

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		this.detail = pDetail;
		Integer person = null;
		// Product keys must be loaded first because getDocTypes and the optional group queries
		// filter on them.
		this.getProductData(pDetail);
		/* First verify if there is information in the request persons table. */
		Table solicitudpersona = pDetail.findTableByName("TSOLICITUDPERSONAS");

		// Without a persons table no check runs, and control goes straight to writing the result
		// fields.
		if (solicitudpersona != null) {
			// Get required documents by product.
			List<Object[]> requiredocument = this.getDocTypes(pDetail.getCompany(),
					this.subsystem, this.productgroup, this.product);

			/* Check every person */
			for (Record rec : solicitudpersona.getRecords()) {
				// CPERSONA is converted to Integer to match the person parameter of the document
				// and person queries.
				person = (Integer) BeanManager.convertObject(rec
						.findFieldByName("CPERSONA").getValue(), Integer.class);
				// Get person documents.
				List<Tdocumentperson> ldocumentperson = this
						.getPersonDocuments(person);

				// Reset detail by person.
				this.lname = "";
				this.ldocument = "";
				
				// Verify if person has the documents required.
				this.checkRequired(requiredocument, person, ldocumentperson);				
				// Must run after checkRequired because it reuses lname, when set, as the name
				// recorded for an unmet group.
				this.checkOptional(pDetail, person, ldocumentperson);
								
				// Throw exceptions by status.
				if (this.lname.compareTo("") != 0) {
					this.rulemessage = this.rulemessage + this.lname
							+ this.ldocument + this.salto;
					
					// Example: an ldocument of '5 A<BR>7 B<BR>' becomes '5 A,7 B,', and the
					// substring drops the last comma to give '5 A,7 B'. The string is never empty
					// here because checkRequired sets lname only while appending a document.
					String missingDocuments = ldocument.replace("<BR>", ",");
					throw new TorravioException("SOL031","PERSONA: {0} NO TIENE LOS SIGUIENTES DOCUMENTOS REQUERIDOS: {1}",
											   new Object[] { this.lname.replace("<BR>", ""),missingDocuments.substring(0,(missingDocuments.length()-1))});
					
				} else if (this.lnamenovigentes.compareTo("") != 0) {
					// Reached only when nothing mandatory is missing; the first person with expiry
					// notes ends the run.
					throw new TorravioException("SOL032",
							"PERSONA: {0}, TIENE DOCUMENTOS CADUCADOS: {1}",
							new Object[] { this.lnamenovigentes, this.ldocumentnovigentes });
				} else if (this.lnamegrupo.compareTo("") != 0) {
					throw new TorravioException("SOL033",
							"PERSONA: {0}, {1}",
							new Object[] { this.lnamegrupo.replace("<BR>", ""),this.ldocumentgrupo });
				}
			}
		}

		// Reached only when no person raised an exception.
		if (this.rulemessage.compareTo("") == 0) {
			pDetail.findFieldByNameCreate("DOC_REQ").setValue("SI");
			pDetail.findFieldByNameCreate("_DOCUMENTS").setValue(
					"No existen documentos faltantes");
		} else {
			pDetail.findFieldByNameCreate("DOC_REQ").setValue("NO");
			pDetail.findFieldByNameCreate("_DOCUMENTS").setValue(
					this.rulemessage);
		}
		return pDetail;
	}

	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}
	
	/**
	 * Returns an empty string when the person holds at least one valid document of the group;
	 * otherwise it returns a header naming the group followed by every document of that group.
	 */
	private String verifyDocumentsByGroup(List<Object[]> optionaldocuments,
			List<Tdocumentperson> ldocumentperson,
			Integer group) throws Exception {
		Integer reqdoctype = null;
		String reqdocname = null;
		String lostDocuments = "DEBE POSEER AL MENOS UNO DE LOS SIGUIENTES DOCUMENTOS (GRUPO " + group + "):"
				+ this.salto;
		Integer foundOne = 0;
		// Snapshot taken before the loop, because each failed findDocs call below appends expiry
		// notes that are only wanted if the whole group fails.
		String novigentes = this.ldocumentnovigentes;
		for (Object[] obj : optionaldocuments) {
			reqdoctype = (Integer) BeanManager.convertObject(obj[0],
					Integer.class);
			reqdocname = (String) BeanManager.convertObject(obj[2],
					String.class);
			if (this.findDocs(obj, ldocumentperson)) {
				foundOne = 1;
				// the group is met: its other documents that expired don't count
				this.ldocumentnovigentes = novigentes;
				break;
			} else {
				// Entries end with a comma, so group 2 with types 3 and 4 unmet yields '...(GRUPO
				// 2):<BR>3 X,4 Y,'.
				lostDocuments += reqdoctype.toString() + " " + reqdocname+",";
			}
		}
		if (foundOne ==0){
			return lostDocuments;
		}else{
			return "";
		}		
	}
	

	
	/**
	 * Fills lname and ldocument for missing mandatory documents, and fills lnamenovigentes when
	 * expiry text has been gathered.
	 */
	private void checkRequired(List<Object[]> requiredocument,
			Integer person, List<Tdocumentperson> ldocumentperson) throws Exception {
		Object[] personInformation = this.getPersonInformation(person);
		String tipopersona = (String) BeanManager.convertObject(
				personInformation[0], String.class);
		String identification = (String) BeanManager.convertObject(
				personInformation[1], String.class);
		String name = (String) BeanManager.convertObject(
				personInformation[2], String.class);
		
		for (Object[] obj : requiredocument) {
			Integer reqdoctype = (Integer) BeanManager.convertObject(obj[0],
					Integer.class);
			String reqdocpersontype = (String) BeanManager.convertObject(obj[1],
					String.class);
			String reqdocname = (String) BeanManager.convertObject(obj[2],
					String.class);
			
			// Only requirements for the person's own type are tested, and the short-circuit &&
			// means findDocs runs only for those.
			if (reqdocpersontype.compareTo(tipopersona) == 0
					&& this.findDocs(obj, ldocumentperson) == false) {
				this.lname = identification + " " + name + this.salto;
				this.ldocument = this.ldocument + reqdoctype.toString()
						+ " " + reqdocname + this.salto;
				// continue skips the expiry naming below for a requirement already reported as
				// missing.
				continue;
			}
			// Any expiry text gathered so far, from this or an earlier requirement, marks the
			// person as holding expired documents.
			if (this.ldocumentnovigentes.compareTo("") != 0){
				this.lnamenovigentes = identification + " " + name;
			}
		}				
	}
	
	/**
	 * Checks each optional group for the person's type and records unmet groups in lnamegrupo and
	 * ldocumentgrupo.
	 */
	private void checkOptional(Detail pDetail,Integer person,List<Tdocumentperson> ldocumentperson) throws Exception{
		String missingOptional = null;
		Object[] personInformation = this.getPersonInformation(person);
		String tipopersona = (String) BeanManager.convertObject(
				personInformation[0], String.class);
		String identification = (String) BeanManager.convertObject(
				personInformation[1], String.class);
		String name = (String) BeanManager.convertObject(
				personInformation[2], String.class);
		// Get optional document groups by product.
		List<Integer> optionalDocumentGroups = this.getOptionalDocGroups(pDetail.getCompany(),
				this.subsystem, this.productgroup, this.product, tipopersona);
		for (Integer grupo: optionalDocumentGroups){
			// Get optional documents by group.
			List<Object[]> optionaldocuments = this.getOptionalDocTypes(pDetail.getCompany(),
					this.subsystem, this.productgroup, this.product, grupo,
					tipopersona);
			missingOptional = this.verifyDocumentsByGroup(optionaldocuments,
					ldocumentperson, grupo);
			if (missingOptional.compareTo("") != 0) {
				// Reuses lname when a mandatory document is also missing; otherwise it builds the
				// same 'identification name<BR>' form.
				this.lnamegrupo = this.lname.compareTo("") == 0 ? identification + " " + name
						+ this.salto
						: this.lname;
				this.ldocumentgrupo = this.ldocumentgrupo 
						+ missingOptional.replace("<BR>","");
			}
			// The leading space differs from the form checkRequired writes, so the message text
			// depends on which check set the field last.
			if (this.ldocumentnovigentes.compareTo("") != 0){
				this.lnamenovigentes = " " + identification + " "
						+ name;
			}
			
		}
	}
	
	/**
	 * Only the first request record is read; if the table is absent, the three keys keep their
	 * previous values.
	 */
	private void getProductData(Detail pDetail) {
		Table solicitude = pDetail.findTableByName("TSOLICITUD");
		if (solicitude != null) {
			Iterator<Record> iterator = solicitude.getRecords().iterator();
			Record recsolicitude = null;
			if (iterator.hasNext())
				recsolicitude = iterator.next();

			this.subsystem = (String) recsolicitude.findFieldByName(
					"CSUBSISTEMA").getValue();
			this.productgroup = (String) recsolicitude.findFieldByName(
					"CGRUPOPRODUCTO").getValue();
			this.product = (String) recsolicitude.findFieldByName("CPRODUCTO")
					.getValue();
		}
	}

	/* HQL Queries */
	private final String HQL_REQUIREDDOCS = "select a.pk.ctipodocumentopersona, a.pk.ctipopersona, b.descripcion, a.minimodiasvalidez "
		+ " FROM com.torravio.hb.persistence.prod.Tdocumentrequired a, com.torravio.hb.persistence.person.Tpersondocumentype b "
		+ " WHERE a.pk.cpersona_compania=:cia AND a.pk.csubsistema=:subs "
		+ " AND a.pk.cgrupoproducto=:gproduct AND a.pk.cproducto=:product "
		+ " AND a.pk.fhasta=:expdate "
		+ " AND a.pk.ctipopersona = b.pk.ctipopersona "
		+ " AND a.pk.ctipodocumentopersona = b.pk.ctipodocumentopersona "
		+ " AND b.pk.fhasta=:expdate "
		+ " AND a.opcional='0'";
	/**
	 * Each row of this query and of the mandatory query above is [document type, person type,
	 * description, minimum validity days], and the other methods read these columns by position.
	 * This query narrows the rows to one person type and one group and takes opcional='1'.
	 */
	private final String HQL_OPTIONALDOCS = "select a.pk.ctipodocumentopersona, a.pk.ctipopersona, b.descripcion, a.minimodiasvalidez  "
		+ " FROM com.torravio.hb.persistence.prod.Tdocumentrequired a, com.torravio.hb.persistence.person.Tpersondocumentype b "
		+ " WHERE a.pk.cpersona_compania=:cia AND a.pk.csubsistema=:subs "
		+ " AND a.pk.cgrupoproducto=:gproduct AND a.pk.cproducto=:product "
		+ " AND a.pk.fhasta=:expdate "
		+ " AND a.pk.ctipopersona = :persontype "
		+ " AND a.pk.ctipopersona = b.pk.ctipopersona "
		+ " AND a.pk.ctipodocumentopersona = b.pk.ctipodocumentopersona "
		+ " AND b.pk.fhasta=:expdate "
		+ " AND a.opcional='1' "
		+ " AND a.grupodocumento=:group";
	/**
	 * Returns distinct group numbers for one person type; checkOptional then queries each group's
	 * documents separately.
	 */
	private final String HQL_OPTIONALDOCSGROUPS = "select distinct (a.grupodocumento) "
		+ " FROM com.torravio.hb.persistence.prod.Tdocumentrequired a "
		+ " WHERE a.pk.cpersona_compania=:cia AND a.pk.csubsistema=:subs "
		+ " AND a.pk.cgrupoproducto=:gproduct AND a.pk.cproducto=:product "
		+ " AND a.pk.fhasta=:expdate "
		+ " AND a.pk.ctipopersona = :persontype "
		+ " AND a.opcional='1'";
	/**
	 * Row is [person type, identification, legal name], read by position in checkRequired and
	 * checkOptional.
	 */
	private final String HQL_PERSON = "select a.ctipopersona, a.identificacion, a.nombrelegal "
		+ " FROM com.torravio.hb.persistence.person.Tperson a "
		+ " WHERE a.pk.cpersona=:person AND a.pk.fhasta=:expireDate";

	/* It gets the personal information of the person, just for references. */
	@SuppressWarnings("unchecked")
	private Object[] getPersonInformation(Integer person) throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(this.HQL_PERSON);
		utilHB.setInteger("person", person);
		// Only the person row whose fhasta equals the default expiry date is matched.
		utilHB.setDate("expireDate", ApplicationDates.getDefaultExpiryDate());
		try {
			return (Object[]) utilHB.getObject();
		} catch (TorravioException e) {
			throw e;
		}

	}

	/* Mandatory documents for a given product. */
	@SuppressWarnings("unchecked")
	private List<Object[]> getDocTypes(Integer cia, String subs,
			String gproduct, String product) throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(this.HQL_REQUIREDDOCS);
		utilHB.setInteger("cia", cia);
		utilHB.setString("subs", subs);
		utilHB.setString("gproduct", gproduct);
		utilHB.setString("product", product);
		// The single expdate parameter pins both the requirement rows and the document type rows
		// to the default expiry date.
		utilHB.setDate("expdate", ApplicationDates.getDefaultExpiryDate());
		try {
			return utilHB.getList(false);
		} catch (TorravioException e) {
			throw e;
		}
	}

	/* Optional documents by group. */
	@SuppressWarnings("unchecked")
	private List<Object[]> getOptionalDocTypes(Integer cia, String subs,
			String gproduct, String product, Integer group, String persontype)
			throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(this.HQL_OPTIONALDOCS);
		utilHB.setInteger("cia", cia);
		utilHB.setString("subs", subs);
		utilHB.setString("gproduct", gproduct);
		utilHB.setString("product", product);
		// group narrows the rows to one grupodocumento value returned by getOptionalDocGroups.
		utilHB.setInteger("group", group);
		utilHB.setString("persontype", persontype);
		utilHB.setDate("expdate", ApplicationDates.getDefaultExpiryDate());
		try {
			return utilHB.getList(false);
		} catch (TorravioException e) {
			throw e;
		}
	}
	
	/* Optional Documents Groups */
	@SuppressWarnings("unchecked")
	private List<Integer> getOptionalDocGroups(Integer cia, String subs,
			String gproduct, String product, String persontype)
			throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(this.HQL_OPTIONALDOCSGROUPS);
		utilHB.setInteger("cia", cia);
		utilHB.setString("subs", subs);
		utilHB.setString("gproduct", gproduct);
		utilHB.setString("product", product);
		utilHB.setString("persontype", persontype);
		utilHB.setDate("expdate", ApplicationDates.getDefaultExpiryDate());
		try {
			return utilHB.getList(false);
		} catch (TorravioException e) {
			throw e;
		}
	}

	/**
	 * Find documents and verify validity Days.
	 * If there is not a day range for a specified document, it is valid. Otherwise, the accounting
	 * date is compared with the delivery date of the document.
	 */
	private Boolean findDocs(Object[] reqdoc,
			List<Tdocumentperson> ldocumentperson) throws Exception {
		// found is never set to true, so reaching the end means no valid copy was found; a match
		// returns true from inside the loop.
		boolean found = false;
		String novigentes = "";
		Integer reqdoctype = (Integer) BeanManager.convertObject(reqdoc[0],
				Integer.class);
		for (Tdocumentperson persondoc : ldocumentperson) {
			
			// A null minimum means any document of the matching type counts, whatever its delivery
			// date.
			Integer diasvalidez = reqdoc[3] != null ? (Integer) (BeanManager
					.convertObject(reqdoc[3], Integer.class)) : null;
			if (persondoc.getCtipodocumentopersona().compareTo(reqdoctype) == 0) {
				if (diasvalidez ==null){
					return  true;
				}else{
					
					Dates fechacontable = new Dates(this.detail.getAccountingDate());
					fechacontable.setBase(CalculationBase.B365365);
					Dates fechaentrega = new Dates(persondoc.getFentrega());
					fechaentrega.setBase(CalculationBase.B365365);
					// Example: with 30 validity days, if substract gives 45 then 30 < 45, so the
					// document is expired and noted as 15 días; if it gives 30, the document is
					// still valid.
					Integer diasdocumento = fechacontable.substract(fechaentrega);
					if (diasvalidez.compareTo(diasdocumento)<0){
						novigentes = novigentes + reqdoc[0]
								+ " " + reqdoc[2]+ " : "
								+(diasdocumento-diasvalidez) +" días";
						// An expired copy does not end the search, since another document of the
						// same type may still be valid.
						found = false;
					} else{
						return true;
					}

				}											
			}
		}
		// Expiry notes are kept only when no valid copy was found; the earlier returns of true
		// discard them.
		this.ldocumentnovigentes = this.ldocumentnovigentes + novigentes;
		return found;
	}

	/*
	 * Documents which a person has.
	 */
	private final String HQL_FINDDOCS = "FROM com.torravio.hb.persistence.person.Tdocumentperson t WHERE t.pk.cpersona=:person AND t.pk.fhasta=:fhasta"; 

	/**
	 * Loads all of the person's documents once, so each findDocs call scans the list in memory.
	 */
	@SuppressWarnings("unchecked")
	private List<Tdocumentperson> getPersonDocuments(Integer cpersona)
			throws Exception {
		/*
		 * HQL sentence which gives the documents that a person possesses.
		 */
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(this.HQL_FINDDOCS);
		utilHB.setInteger("person", cpersona);
		utilHB.setDate("fhasta", ApplicationDates.getDefaultExpiryDate());
		try {
			return utilHB.getList(false);
		} catch (TorravioException e) {
			throw e;
		}
	}
}
