/*
 * Base for product-specific approval steps that are driven by an AbstractApproval. Subclasses
 * implement process, while processAcount is an optional hook that by default only logs.
 * generateCharges turns the liquidation charges stored with a solicitude into liquidation rows of
 * the approved account and stamps the solicitude charges as liquidated. It reads company,
 * solicitude number, account number, accounting date and message number from the approval object.
 */
package com.torravio.solicitude.common;

import com.torravio.common.Helper;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tliquidationaccount;
import com.torravio.hb.persistence.acco.TliquidationaccountKey;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbstractProductApproval
{
	protected static final Logger LOG = TorravioLogger.getLogger();

	public abstract void process(AbstractApproval pAbstractApproval) throws Exception;

	/**
	 * Metodo que actualiza otras entidades del producto
	 * @param pTaccount Cuenta
	 * @param pDetail Datos de la transaccion
	 * @throws Exception
	 */
	public void processAcount(Taccount pTaccount, Detail pDetail) throws Exception
	{
		// The default hook does nothing beyond logging; subclasses override it when the account
		// needs extra updates.
		LOG.info("metodo que no hace nada");
	}

	/**
	 * Genera el cobro de cargos
	 * @param pAbstractApproval Clase abstracta
	 * @param internalSequence Secuencia interna de la solicitud
	 * @param fHasta Fecha hasta
	 * @param fDesde Fecha desde
	 * @throws Exception
	 */
	protected void generateCharges(AbstractApproval pAbstractApproval, Integer internalSequence, Timestamp fHasta,
			Timestamp fDesde) throws Exception
	{
		List<Tsolicitudeliquidation> solicitudeLiquidations = SolicitudeHelper.getInstance().getSolicitudeLiquidation(pAbstractApproval.getCompany(),
				pAbstractApproval.getSolicitudeNumber(), internalSequence);

		// A null result means there are no charges and nothing is written; an empty list also
		// writes nothing.
		if (solicitudeLiquidations != null)
		{
			List<Tliquidationaccount> liquidationAccounts = new ArrayList<Tliquidationaccount>();
			for (Tsolicitudeliquidation solicitudeLiquidation : solicitudeLiquidations)
			{

				// The account row is keyed by the approved account number, fHasta as validity end,
				// the company taken from the charge key and the charge's own liquidation sequence,
				// so each charge maps to exactly one account row.
				TliquidationaccountKey liquidationAccountKey = new TliquidationaccountKey(
						pAbstractApproval.getAccountnumber(), fHasta, solicitudeLiquidation.getPk()
								.getCpersona_compania(), solicitudeLiquidation.getPk().getSliquidacion());

				// fDesde is passed to the constructor and is also set below as the effective date
				// of the new row.
				Tliquidationaccount liquidationAccount = new Tliquidationaccount(liquidationAccountKey, fDesde);
				liquidationAccount.setCaja(solicitudeLiquidation.getCaja());
				liquidationAccount.setCmoneda(solicitudeLiquidation.getCmoneda());
				liquidationAccount.setCsubsistema(solicitudeLiquidation.getCsubsistema());
				liquidationAccount.setCtransaccion(solicitudeLiquidation.getCtransaccion());
				liquidationAccount.setCuota(solicitudeLiquidation.getCuota());
				liquidationAccount.setDebito(solicitudeLiquidation.getDebito());
				liquidationAccount.setDescuento(solicitudeLiquidation.getDescuento());
				liquidationAccount.setDistribuyecuota(solicitudeLiquidation.getDistribuyecuota());
				liquidationAccount.setIncremento(solicitudeLiquidation.getIncremento());
				liquidationAccount.setPorcentajeaplicado(solicitudeLiquidation.getPorcentajeaplicado());
				liquidationAccount.setPorcentajetarifario(solicitudeLiquidation.getPorcentajetarifario());
				liquidationAccount.setRubro(solicitudeLiquidation.getRubro());
				liquidationAccount.setTasataaplicada(solicitudeLiquidation.getTasataaplicada());
				liquidationAccount.setTasatarifario(solicitudeLiquidation.getTasatarifario());
				liquidationAccount.setTransferencia(solicitudeLiquidation.getTransferencia());
				liquidationAccount.setValoraplicado(solicitudeLiquidation.getValoraplicado());
				liquidationAccount.setValortarifario(solicitudeLiquidation.getValortarifario());
				liquidationAccount.setVersiontransaccion(solicitudeLiquidation.getVersiontransaccion());
				liquidationAccount.setDisminuyeentrega(solicitudeLiquidation.getDisminuyeentrega());
				liquidationAccount.setRegistraensaldos(solicitudeLiquidation.getRegistraensaldos());
				liquidationAccount.setCuotadesde(solicitudeLiquidation.getCuotadesde());
				liquidationAccount.setCuotahasta(solicitudeLiquidation.getCuotahasta());
				liquidationAccount.setNegociable(solicitudeLiquidation.getNegociable());
				liquidationAccount.setFefectiva(fDesde);
				liquidationAccount.setNumeromensaje(pAbstractApproval.getMessageNumber());
				liquidationAccounts.add(liquidationAccount);

				// The source charge is stamped with the accounting date, the effective date and
				// the message number, which links it to this approval.
				solicitudeLiquidation.setFliquidacion(pAbstractApproval.getAccountingDate());
				solicitudeLiquidation.setFefectiva(fDesde);
				solicitudeLiquidation.setNumeromensaje(pAbstractApproval.getMessageNumber());
				// Each pair is saved inside the loop, the charge first. If a later iteration
				// throws, the pairs from earlier iterations have already been handed to
				// Helper.saveOrUpdate.
				Helper.saveOrUpdate(solicitudeLiquidation);
				Helper.saveOrUpdate(liquidationAccount);
			}
		}
	}
}
