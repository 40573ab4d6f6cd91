/*
 * Rebuilds the installment table of a stored loan request and saves each generated quota and
 * category row. executeNormal loads the request by code and sequence, together with its category
 * rates. generateInstallmentTable then loads the matching loan terms and configures a
 * SolicitudeInstallment from them. It runs generate() and persists the results through
 * Helper.save.
 */
package com.torravio.solicitude;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.QuotaCategoryBean;
import com.torravio.common.SolicitudeInstallment;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.soli.Tcategoryquotasolicitude;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.hb.persistence.soli.loan.Tloansolicitude;
import com.torravio.hb.persistence.soli.loan.TloansolicitudeKey;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.util.List;

public class RegenerateQuota extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		Long solicitude = pDetail.findFieldByName("CSOLICITUD").getLongValue();
		Integer sequence = pDetail.findFieldByName("SECUENCIA").getIntegerValue();
		// Both key parts come from the request Detail; the record is looked up at the default
		// expiry timestamp for the Detail's company.
		TsolicitudeKey key = new TsolicitudeKey(solicitude, sequence, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
				pDetail.getCompany());
		Tsolicitude tsolicitude = (Tsolicitude) Helper.getBean(Tsolicitude.class, key);
		List<Tcategoryratesolicitude> list = SolicitudeHelper.getInstance().getCategoryRatesSolicitude(
				pDetail.getCompany(), solicitude, sequence);
		// The loaded request and its rate categories feed the generation; nothing is written back
		// into the Detail, which is returned as received.
		generateInstallmentTable(tsolicitude, list);
		return pDetail;
	}

	private void generateInstallmentTable(Tsolicitude tsolicitude, List<Tcategoryratesolicitude> tcategoryRates)
			throws Exception {

		// The loan key reuses the request's own key parts, but its constructor takes the company
		// before the timestamp, unlike TsolicitudeKey.
		TloansolicitudeKey key = new TloansolicitudeKey(tsolicitude.getPk().getCsolicitud(), tsolicitude.getPk()
				.getSecuencia(), tsolicitude.getPk().getCpersona_compania(), ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		Tloansolicitude tloansolicitude = (Tloansolicitude) Helper.getBean(Tloansolicitude.class, key);

		SolicitudeInstallment solicitudeInstallment = new SolicitudeInstallment(tsolicitude, tcategoryRates,
				tloansolicitude.getMontoprestamo(), tloansolicitude.getPlazo(), tloansolicitude.getNumerocuotas(),
				tloansolicitude.getCfrecuencia_capital(), tloansolicitude.getCfrecuencia_interes(),
				tloansolicitude.getCtipocuota(), tloansolicitude.getCbasecalculo(), tsolicitude.getFapertura());
		// These optional terms are set after construction and before generate(), so generation can
		// take them into account.
		solicitudeInstallment.capitalGracePeriod = tloansolicitude.getPeriodosgracia();
		solicitudeInstallment.fixQuota = tloansolicitude.getValorcuotafija();
		solicitudeInstallment.paymentDay = tloansolicitude.getDiadepago();
		solicitudeInstallment.firstPaymentDate = tloansolicitude.getFiniciopagos();
		
		String calculatePresentValue = tloansolicitude.getCalculavalorpresente();
		// Present-value calculation is switched on only for the exact text "1"; any other value,
		// including null, leaves the object's default.
		if ( calculatePresentValue != null && calculatePresentValue.compareTo("1") == 0)
		    solicitudeInstallment.setCalculatePresentValue(true);
		
        List<Tsolicitudeliquidation> solicitudeLiquidations=SolicitudeHelper.getInstance().getSolicitudeLiquidation(tloansolicitude.getPk().getCpersona_compania(),tloansolicitude.getPk().getCsolicitud(),tloansolicitude.getPk().getSecuencia());
        solicitudeInstallment.setListTsolicitudeLiquidation( solicitudeLiquidations);	
        
        String feci=tloansolicitude.getGravafeci();
		// Unlike the present-value flag, FECI is always set explicitly: true for "1", false
		// otherwise, null included.
		if ( feci != null && feci.compareTo("1") == 0)
		    solicitudeInstallment.setCalculatefeci(true);
        else
        	solicitudeInstallment.setCalculatefeci(false);
        solicitudeInstallment.generate();
        
		List<QuotaBean> lQuotaBean = solicitudeInstallment.getInstallmentTable().getListQuotaBean();
		List<QuotaCategoryBean> lQuotaCategoryBean = solicitudeInstallment.getInstallmentTable()
				.getListQuotaCategoryBean();
		// Each quota bean is cast to the persistent quota type before saving, so a bean of another
		// type throws ClassCastException; quotas are saved before their category rows.
		for (QuotaBean quotaBean : lQuotaBean) {
			Tquotasolicitude tquota = (Tquotasolicitude) quotaBean;
			Helper.save(tquota);
		}
		for (QuotaCategoryBean quotaCategoryBean : lQuotaCategoryBean) {
			Tcategoryquotasolicitude tcategory = (Tcategoryquotasolicitude) quotaCategoryBean;
			Helper.save(tcategory);
		}
	}

	/**
	 * Reversal returns the Detail unchanged and deletes none of the saved rows.
	 */
	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}

}
