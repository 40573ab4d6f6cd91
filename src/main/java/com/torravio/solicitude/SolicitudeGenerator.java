/*
 * Builds a credit solicitude from a transaction detail, or reloads an existing one, and then
 * passes it to a product-specific handler chosen by subsystem. process is the entry point. It
 * stores the request, reads dates, company and numbering mode, and takes the TSOLICITUD rows from
 * the request or rebuilds one row from the stored solicitude. For each row it loads client and
 * product data, optionally has the parent class generate the related solicitude entities, and runs
 * the subsystem handler. Solicitude number, sequence and bean are held in inherited fields shared
 * by every step and are written back into the request at the end.
 */
package com.torravio.solicitude;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.FormatDates;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.solicitude.common.AbstractProductSolicitude;
import com.torravio.solicitude.common.AbstractSolicitude;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.lang.reflect.Constructor;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class SolicitudeGenerator extends AbstractSolicitude
{

	private static final long serialVersionUID = 1L;

	/**
	 * Validity end for the rows created here; getGeneralDetails sets it to the default expiry
	 * timestamp.
	 */
	private Timestamp fHasta;

	/**
	 * Validity start; getGeneralDetails sets it to the current database timestamp.
	 */
	private Timestamp fDesde;

	private SolicitudeHelper solicitudeHelper;

	protected static final Logger LOG = TorravioLogger.getLogger();

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception
	{
		// All the work happens in process, and the same detail, modified in place, is returned.
		process(pDetail);
		return pDetail;
	}

	public Detail executeReverse(Detail pDetail) throws Exception
	{
		// Reversal makes no changes and returns the detail as it was received.
		return pDetail;
	}

	private AbstractProductSolicitude getAbstractProductSolicitude(
			String subsystem) throws Exception
	{
		SubsystemTypes subsystemTypes = SubsystemTypes
				.getSubsystemTypes(subsystem);
		// Subsystems without a configured solicitude command class get no product step, and
		// process then skips the handler call.
		if (subsystemTypes.getcommandSolicitude() == null)
		{
			return null;
		}
		Class classSolicitude = Class
				.forName(subsystemTypes.getcommandSolicitude());
		Class[] parameter = { Integer.class };
		// The handler class must declare a public constructor that takes a single Integer. It
		// receives the current internal sequence, so this is called only after getSolicitudeData
		// has had the chance to read that sequence.
		Constructor constructor = classSolicitude.getConstructor(parameter);
		Object[] values = { internalSequence };
		return (AbstractProductSolicitude) constructor.newInstance(values);
	}

	public Timestamp getFDesde()
	{
		return fDesde;
	}

	public Timestamp getFHasta()
	{
		return fHasta;
	}

	/**
	 * Encapsula todos los detalles de la solicitud
	 * @param pRequest Datos de la transaccion
	 * @throws Exception
	 */
	private void getGeneralDetails(Detail pRequest) throws Exception
	{
		LOG.info("Entra a getGeneralDetails");
		// Both dates are refreshed on every call, so each processed request starts with a new
		// validity window.
		fHasta = FormatDates.getDefaultExpiryTimestamp();
		fDesde = ApplicationDates.getInstance().getDataBaseTimestamp();
		company = pRequest.getCompany();

		// Reads the company through the inherited request field, not pRequest, so process must
		// assign request first. The accounting date keeps its previous value when the lookup with
		// 0 returns nothing.
		Taccountingdatebranch taccountingdatebranch = FinancialHelper
				.getInstance().getAccountingdate(request.getCompany(), 0);
		if (taccountingdatebranch != null)
		{
			this.accountingDate = taccountingdatebranch.getFcontable();
		}
		messageNumber = pRequest.getMessageid();
		String generateSolicitudeNumber = (String) pRequest.findFieldByName(
				"GENERANUMEROSOLICITUD").getValue();
		// A value of "1" asks for a new number: the flag makes process call the generate steps,
		// and NUEVA=SI is added to the request. Any other value reuses the number already given in
		// CSOLICITUD.
		if (generateSolicitudeNumber.compareTo("1") == 0)
		{
			generatesolicitudenumber = true;
			pRequest.findFieldByNameCreate("NUEVA").setValue("SI");
		}
		else
		{
			generatesolicitudenumber = false;
			solicitudenumber = (Long) BeanManager.convertObject(pRequest
					.findFieldByName("CSOLICITUD").getValue(), Long.class);
		}
		// Transaction 2200 of the loan subsystem always reuses the given CSOLICITUD, overriding
		// the flag even when "1" was sent.
		if (pRequest.getSubsystem().compareTo(SubsystemTypes.LOAN.getCode()) == 0
				&& pRequest.getTransaction().compareTo("2200") == 0)
		{
			generatesolicitudenumber = false;
			solicitudenumber = (Long) BeanManager.convertObject(pRequest
					.findFieldByName("CSOLICITUD").getValue(), Long.class);
		}
	}

	/**
	 * Obtiene los datos generales para la creacion de la solicitud
	 * @param recordFormulario Registro del record
	 * @throws Exception
	 */
	private void getSolicitudeGeneralData(Record recordFormulario)
			throws Exception
	{
		LOG.info("Entra a getSolicitudeGeneralData");
		// Runs first, so that any CSOLICITUD and SECUENCIA already in the request replace the
		// current values and the stored solicitude bean before the product data is read.
		getSolicitudeData(request);
		Integer client = (Integer) BeanManager.convertObject(recordFormulario
				.findFieldByName("CPERSONA_CLIENTE").getValue(), Integer.class);
		// The client code is required; when it is missing, processing stops with SOL019.
		if (client == null)
		{
			throw new TorravioException("SOL019",
					"NO SE HA PODIDO OBTENER EL CPERSONA_CLIENTE DE LA SOLICITUD",
					new Object[0]);
		}
		tperson = solicitudeHelper.getPerson(client);
		subsystem = (String) recordFormulario.findFieldByName("CSUBSISTEMA")
				.getValue();
		productGroup = (String) recordFormulario.findFieldByName(
				"CGRUPOPRODUCTO").getValue();
		product = (String) recordFormulario.findFieldByName("CPRODUCTO")
				.getValue();
		currency = (String) recordFormulario.findFieldByName("CMONEDA")
				.getValue();
		destinyFunds = (String) recordFormulario.findFieldByName(
				"CDESTINOFONDOS").getValue();
	}

	@Override
	public void process(Detail pRequest) throws Exception
	{
		try
		{
			// Must be assigned before getGeneralDetails, which reads the company through this
			// field.
			request = pRequest;
			solicitudeHelper = SolicitudeHelper.getInstance();
			getGeneralDetails(pRequest);
			Table solicitudeFormTable = pRequest.findTableByName("TSOLICITUD");
			// Without a TSOLICITUD table the solicitude must already exist. It is loaded for
			// sequence 1 and turned into a one-record table, so the loop below treats both cases
			// the same way.
			if (solicitudeFormTable == null)
			{
				if (solicitudenumber == null)
				{
					throw new TorravioException("SOL012",
							"NO EXISTE NUMERO DE SOLICITUD {0}",
							new Object[] { solicitudenumber });
				}

				Tsolicitude tsolicitudeL = solicitudeHelper
						.getSolicitude(company, solicitudenumber,
								Integer.valueOf(1));
				if (tsolicitudeL == null)
				{
					throw new TorravioException("SOL012",
							"NO EXISTE NUMERO DE SOLICITUD {0}",
							new Object[] { solicitudenumber });
				}
				RecordUtil recordUtil = new RecordUtil(tsolicitudeL);
				solicitudeFormTable = new Table("TSOLICITUD", "tsolicitud1");
				solicitudeFormTable.addRecord(recordUtil.getRecord());
			}
			for (Record recordFormulario : solicitudeFormTable.getRecords())
			{
				getSolicitudeGeneralData(recordFormulario);
				// Only new solicitudes create their related entities, in this fixed order,
				// starting with the main solicitude row built from the form record.
				if (generatesolicitudenumber)
				{
					super.generateSolicitude(recordFormulario);
					super.generatePersonsSolicitude(pRequest);
					super.generateDocumentsSolicitude(pRequest);
					super.generateSolicitudeForPayment(pRequest);
					super.generateSolicitudeForDisbursement(pRequest);
					super.generateSolicitudeObservation(pRequest);
					super.generateSolicitudePersonAddress(pRequest);
					super.generateSolicitudBackToBack(pRequest);
					super.generatePignoradasSolicitude(pRequest);
					super.generateComexSolicitude(pRequest);
				}
				String subsystemL = (String) recordFormulario.findFieldByName(
						"CSUBSISTEMA").getValue();
				AbstractProductSolicitude productSolicitude = getAbstractProductSolicitude(subsystemL);
				if (productSolicitude != null)
				{
					// Handlers need a solicitude bean; when none was loaded or generated, one is
					// built from the form record.
					if (getTsolicitude() == null)
					{
						RecordUtil recordUtil = new RecordUtil(
								recordFormulario, "TSOLICITUD");
						tsolicitude = recordUtil.getBean();
					}
					productSolicitude.process(this);
				}
			}
			// Runs once after all records, so the last number and sequence held in the shared
			// fields are the ones written back.
			setNumeroSolicitud(pRequest);
		}
		catch (TorravioException e)
		{
			// A SIMULACION error ends processing quietly, and the detail is returned without the
			// number write-back. Every other error code is rethrown.
			if (!"SIMULACION".equals(e.getCode()))
			{
				throw e;
			}
		}
	}

	/**
	 * @param desde The fDesde to set.
	 */
	public void setFDesde(Timestamp desde)
	{
		fDesde = desde;
	}

	/**
	 * @param hasta The fHasta to set.
	 */
	public void setFHasta(Timestamp hasta)
	{
		fHasta = hasta;
	}

	/**
	 * Seteamos el numero de solicitud generado automaticamente
	 * @param pRequest Datos de la transaccion
	 * @throws Exception
	 */
	private void setNumeroSolicitud(Detail pRequest) throws Exception
	{
		LOG.info("Solicitud number ==>" + solicitudenumber);
		// Only empty CSOLICITUD and SECUENCIA fields are filled, in every table and record; values
		// already present stay untouched.
		for (Table tabla : pRequest.getTables())
		{
			for (Record record : tabla.getRecords())
			{
				for (Field field : record.getFields())
				{
					if (field.getValue() == null)
					{
						if ("CSOLICITUD".equals(field.getName()))
						{
							LOG.info("Actualizando " + tabla.getName()
									+ " con " + "CSOLICITUD" + " = "
									+ solicitudenumber);
							field.setValue(solicitudenumber);
						}
						if ("SECUENCIA".equals(field.getName()))
						{
							LOG.info("Actualizando " + tabla.getName()
									+ " con " + "SECUENCIA" + " = "
									+ internalSequence);
							field.setValue(internalSequence);
						}
					}
				}
			}
		}

		// The top-level fields are always overwritten. SECUENCIA is created if it is absent, while
		// CSOLICITUD is looked up without creation.
		pRequest.findFieldByName("CSOLICITUD").setValue(solicitudenumber);
		pRequest.findFieldByNameCreate("SECUENCIA").setValue(internalSequence);
	}

	/**
	 * Obtiene el numero de solicitud y la secuencia ya presentes en la
	 * transaccion y carga la solicitud correspondiente
	 * @param pRequest Datos de la transaccion
	 * @throws Exception
	 */
	private void getSolicitudeData(Detail pRequest) throws Exception
	{
		boolean alreadySolicitude = false;
		boolean alreadySequence = false;
		// The two flags persist across records and tables, so the pair may come from different
		// records. A later match for one name replaces the earlier value until both names have
		// been seen.
		search:
		for (Table tabla : pRequest.getTables())
		{
			for (Record record : tabla.getRecords())
			{
				for (Field field : record.getFields())
				{
					if (field.getValue() != null)
					{
						if ("CSOLICITUD".equals(field.getName()))
						{
							LOG.info("Obteniendo CSOLICITUD de "
									+ tabla.getName() + " para "
									+ "CSOLICITUD" + " = "
									+ field.getLongValue());
							solicitudenumber = field.getLongValue();
							alreadySolicitude = true;
						}
						if ("SECUENCIA".equals(field.getName()))
						{
							LOG.info("Obteniendo SECUENCIA de "
									+ tabla.getName() + " para "
									+ "SECUENCIA" + " = "
									+ field.getIntegerValue());
							internalSequence = field.getIntegerValue();
							alreadySequence = true;
						}
						// Once both values are known, the stored solicitude is loaded using the
						// default expiry timestamp and the current company as the rest of its key,
						// and the labelled break stops the whole scan.
						if (alreadySolicitude && alreadySequence)
						{
							TsolicitudeKey tsk = new TsolicitudeKey(
									solicitudenumber, internalSequence,
									ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
									company);
							tsolicitude = (Tsolicitude) Helper.getBean(
									Tsolicitude.class, tsk);
							break search;
						}
					}
				}
			}
		}

		// Even when nothing was found, the current field values are written into the request's
		// top-level fields.
		pRequest.findFieldByName("CSOLICITUD").setValue(solicitudenumber);
		pRequest.findFieldByNameCreate("SECUENCIA").setValue(internalSequence);
	}
}
