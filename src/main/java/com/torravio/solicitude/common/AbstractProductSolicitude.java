/*
 * Base for product-specific steps that run during solicitude creation; each step receives the
 * AbstractSolicitude whose state it reads and extends. completeCharges computes the default
 * charges, publishes them as a TSOLICITUDLIQUIDACION table on the request detail held by
 * RequestData, and records them on the solicitude. recordGenerateRateTaeTir rebuilds the
 * installment plan from the request's TSOLICITUDCUOTAS table and has InstallmentHelper compute the
 * annual effective rate and the internal rate of return. It then passes both to
 * generateSolicitudRate, which returns them as a one-record TSOLICITUDTASAEFECTIVA table.
 */
package com.torravio.solicitude.common;

import com.torravio.common.AccountOrSolicitudeTypes;
import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.QuotaBean;
import com.torravio.common.RequestData;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.hb.persistence.soli.TeffectivRateSolicitude;
import com.torravio.hb.persistence.soli.TeffectivRateSolicitudeKey;
import com.torravio.hb.persistence.soli.TquotasolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.helper.InstallmentHelper;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProductSolicitude
{
	public abstract void process(AbstractSolicitude pAbstractSolicitude) throws Exception;

	/**
	 * Obtiene los cargos a un valor determinado
	 * @param pAbstractSolicitude Clase abstracte de la solicitud
	 * @param estatuscuenta Estatus de cuenta
	 * @param pamount Monto de la cuenta
	 * @param condicion acumula
	 * @return
	 * @throws Exception
	 */
	protected BigDecimal completeCharges(AbstractSolicitude pAbstractSolicitude, String estatuscuenta,
			BigDecimal pamount, boolean condicion) throws Exception
	{
		// ChargesDefault works out the charges for the given amount and account status.
		ChargesDefault chargesDefault = new ChargesDefault(pAbstractSolicitude, pamount);
		List<Tsolicitudeliquidation> tSolicitudecharges = chargesDefault.complete(estatuscuenta);
		Table tablesolicitudeliquidation = new Table("TSOLICITUDLIQUIDACION", "TSOLICITUDLIQUIDACION");
		for (Tsolicitudeliquidation solicitudecharges : tSolicitudecharges)
		{
			// When condicion is true, each applied value is added to the amount: 1000 with charges
			// of 10 and 5 returns 1015. When it is false, 1000 comes back unchanged.
			if (condicion)
			{
				pamount = pamount.add(solicitudecharges.getValoraplicado());
			}
			RecordUtil record = new RecordUtil(solicitudecharges);
			tablesolicitudeliquidation.addRecord(record.getRecord());
			// Each charge goes both into the output table and, as a bean, into the solicitude's
			// liquidation list.
			pAbstractSolicitude.getLTsolicitudeLiquidation().add(record.getBean());
		}
		// The table is added to the detail even when no charges were found.
		RequestData.getDetail().addTable(tablesolicitudeliquidation);
		return pamount;
	}

	/**
	 * Genera la tabla de tasas
	 * @param pAbstractSolicitude Clase abstracta
	 * @param capitalFrequency Frecuencia capitalizacion
	 * @param rateLoan Tasa prestamo
	 * @param amount Valor
	 * @return
	 * @throws Exception
	 */
	public Table recordGenerateRateTaeTir(AbstractSolicitude pAbstractSolicitude, int capitalFrequency,
			BigDecimal rateLoan, BigDecimal amount) throws Exception
	{
		Table tableQuotaSolicitude = pAbstractSolicitude.getRequest().findTableByName("TSOLICITUDCUOTAS");
		List<QuotaBean> lQuotaBean = new ArrayList<QuotaBean>();
		// A prototype of the configured quota class is created before the null check, so that
		// class must load even when no quota table is present. Its createInstance then yields one
		// fresh bean per row.
		QuotaBean quotabeanAux = (QuotaBean) Class
				.forName(AccountOrSolicitudeTypes.SOLICITUDE.getQuotaclass()).newInstance();
		// Without TSOLICITUDCUOTAS no rates are computed, and callers receive null.
		if (tableQuotaSolicitude == null)
		{
			return null;
		}
		for (Record tquotasolicitude : tableQuotaSolicitude.getRecords())
		{
			QuotaBean quotabean = quotabeanAux.createInstance();
			// Absent columns are created on the record instead of making the lookup fail.
			quotabean.setCapital(tquotasolicitude.findFieldByNameCreate("CAPITAL").getBigDecimalValue());
			quotabean.setCapital(tquotasolicitude.findFieldByNameCreate("CAPITAL").getBigDecimalValue());
			quotabean.setInteres(tquotasolicitude.findFieldByNameCreate("INTERES").getBigDecimalValue());
			quotabean.setComision(tquotasolicitude.findFieldByNameCreate("COMISION").getBigDecimalValue());
			quotabean.setSeguro(tquotasolicitude.findFieldByNameCreate("SEGURO").getBigDecimalValue());
			quotabean.setCargo(tquotasolicitude.findFieldByNameCreate("CARGO").getBigDecimalValue());
			quotabean.setNumerodiasprovision(tquotasolicitude.findFieldByNameCreate("NUMERODIASPROVISION")
					.getIntegerValue());
			quotabean.setNumerodiascalendario(tquotasolicitude.findFieldByNameCreate("NUMERODIASCALENDARIO")
					.getIntegerValue());

			// SUBCUENTA holds the installment number, which becomes part of the key that is set on
			// the bean through its pk attribute by reflection.
			int pQuotanumber = tquotasolicitude.findFieldByNameCreate("SUBCUENTA").getIntegerValue();
			Object quotaKey = new TquotasolicitudeKey(pAbstractSolicitude.getSolicitudenumber(),
					pAbstractSolicitude.company, pQuotanumber, pAbstractSolicitude.getRequest().getCompany());
			BeanManager.setBeanAttributeValue(quotabean, "pk", quotaKey);
			lQuotaBean.add(quotabean);
		}
		Tfrecuencyid frequencyId = FinancialHelper.getInstance().getTfrecuencyid(capitalFrequency);
		Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(pAbstractSolicitude.getCurrency());
		InstallmentHelper installmentHelper = InstallmentHelper.getInstance();
		// The period length in days comes from the capitalization frequency, and the rounding
		// comes from the currency's decimal places. The results stay on the helper instance and
		// are read by the getters on the next line, so those getters must follow this call.
		installmentHelper.calcularTIRnoPeriodica(lQuotaBean, amount, frequencyId.getNumerodias(), rateLoan, tcurrencyid
				.getNumerodecimales());
		return generateSolicitudRate(pAbstractSolicitude, installmentHelper.getTea(), installmentHelper.getTirAnnual());
	}

	/**
	 * Genera la tasa de la solicitud
	 * @param pAbstractSolicitude Clase abstracta
	 * @param pTea Tasa Efectiva Anual
	 * @param pTir Tasa Interna de Retorno
	 * @return
	 * @throws Exception
	 */
	public Table generateSolicitudRate(AbstractSolicitude pAbstractSolicitude, BigDecimal pTea, BigDecimal pTir)
			throws Exception
	{

		TeffectivRateSolicitude teffectivRateSolicitude = SolicitudeHelper.getInstance().getTeffectivRateSolicitude(
				pAbstractSolicitude.getCompany(), pAbstractSolicitude.getSolicitudenumber(),
				pAbstractSolicitude.internalSequence);

		// A stored rate row for this company, solicitude and sequence is reused. Otherwise a new
		// one is built with the default expiry timestamp in its key, the current database time and
		// the given rates.
		if (teffectivRateSolicitude == null)
		{
			TeffectivRateSolicitudeKey teffectivRateSolicitudeKey = new TeffectivRateSolicitudeKey(pAbstractSolicitude
					.getSolicitudenumber(), pAbstractSolicitude.internalSequence, pAbstractSolicitude.getCompany(),
					ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);

			teffectivRateSolicitude = new TeffectivRateSolicitude(teffectivRateSolicitudeKey, ApplicationDates
					.getDBTimestamp(), pTea, pTir);
		}

		Table tableEffectivRateSolicitude = new Table("TSOLICITUDTASAEFECTIVA", "TSOLICITUDTASAEFECTIVA");
		RecordUtil recordUtil = new RecordUtil(teffectivRateSolicitude);
		tableEffectivRateSolicitude.addRecord(recordUtil.getRecord());
		// The table holds exactly the one record added above. Its rate fields are overwritten with
		// the passed values, so a reused row still returns the rates just computed.
		for (Record tableEffectivRateSolicitudeRecord : tableEffectivRateSolicitude.getRecords())
		{
			tableEffectivRateSolicitudeRecord.findFieldByNameCreate("TASAINTERNARETORNO").setValue(pTir);
			tableEffectivRateSolicitudeRecord.findFieldByNameCreate("TASAEFECTIVAANUAL").setValue(pTea);
		}
		return tableEffectivRateSolicitude;
	}
}
