/*
 * Writes a solicitude's tax to the IMPUESTO field of the request, and also to COMISION on the
 * first record of the TSOLICITUDCUOTAS table when that table is present. execute loads the
 * solicitude through SolicitudeHelper. When the solicitude is exempt, both fields are set to zero.
 * Otherwise getTax sums, over the quotas, each quota's interest multiplied by the PORCENTAJE
 * field.
 */
package com.torravio.solicitude.query;

import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.processor.query.QueryCommand;
import com.torravio.solicitude.helper.SolicitudeHelper;

import java.math.BigDecimal;
import java.util.List;

/*
 * Calcula el impuesto de la solicitud a partir de los intereses de sus cuotas
 */

public class QueryEfficiencyFinancial extends QueryCommand {
	private static final long serialVersionUID = 1L;
	@Override
	public Detail execute(Detail pDetail) throws Exception {
		Table table = pDetail.findTableByAlias("TSOLICITUDCUOTAS");
		// Without a CSOLICITUD value nothing is written and the request is returned unchanged.
		Long solicitude = pDetail.findFieldByNameCreate("CSOLICITUD").getLongValue();
		if (solicitude != null) {
			Tsolicitude tsolicitude=SolicitudeHelper.getInstance().getSolicitude(pDetail.getCompany(),solicitude, Integer.valueOf(1));
			// Only an exemption flag equal to "1" zeroes the tax; null or any other value goes to
			// the calculation.
			if (tsolicitude.getExoneradoimpuesto()!=null&&
					tsolicitude.getExoneradoimpuesto().compareTo("1")==0){
				if (table != null) {
					// Only the first record is touched, so the table must hold at least one record
					// or next() throws.
					table.getRecords().iterator().next().findFieldByName("COMISION").setValue(Constant.BD_ZERO);
				}
				pDetail.findFieldByNameCreate("IMPUESTO").setValue(Constant.BD_ZERO);
			}
			else {
				// PORCENTAJE is applied to each quota's interest as is, so it is a multiplier such
				// as 0.12, not a whole percent.
				BigDecimal percent = pDetail.findFieldByNameCreate("PORCENTAJE").getBigDecimalValue();
				BigDecimal tax = getTax(solicitude, percent);
				if (table != null) {
					table.getRecords().iterator().next().findFieldByName("COMISION").setValue(tax);
				}
				pDetail.findFieldByNameCreate("IMPUESTO").setValue(tax);
			}
		}
		return pDetail;
	}

	private BigDecimal getTax(Long solicitude,BigDecimal percent) throws Exception {
		BigDecimal tax = Constant.BD_ZERO;
		List<Tquotasolicitude>  tquotas=SolicitudeHelper.getInstance().getQuotasSolicitude(2, solicitude, 1);
		for(Tquotasolicitude tquota:tquotas){
			BigDecimal interest=tquota.getInteres();
			tax = tax.add(interest.multiply(percent));
			// Rounding to two decimals half-up happens after each quota, not once at the end. For
			// example, interests 10.005 and 3.333 at 0.12 give 1.2006, rounded to 1.20, then 1.20
			// plus 0.39996, rounded to 1.60.
			tax = tax.divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_UP);
		}
		return tax;
	}
}
