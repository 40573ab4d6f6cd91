/*
 * Narrows the TFRECUENCIAS table of the request to frequencies compatible with the product's reset
 * frequency. execute reads that frequency from the TPRODUCTOCOLOCACIONES criterion and loads its
 * day count by HQL. It then removes records in place and renumbers the rest, with each step using
 * the fields that the step before it set.
 */
package com.torravio.solicitude.query;

import com.torravio.common.BeanManager;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.util.Iterator;

public class ObtainSubmultipleFrequencies extends QueryCommand {

	private Table tableFreq;

	private Integer freq;

	private Detail detail;

	private Integer freqDays = null;

	private static final String HQL_DAYS = "SELECT t.numerodias FROM Tfrecuencyid t WHERE t.pk=:cfrec";

	@Override
	public Detail execute(Detail pDetail) throws Exception {
		this.detail = pDetail;
		this.fillData();
		this.loadFrequencyDays();
		this.filterFrequencies();
		this.tableFreq.reassignRecordNumbers();
		return this.detail;

	}

	// Keeps only the frequencies whose days are a multiple of the reference frequency's days
	private void filterFrequencies() {

		// Removal goes through the iterator so that the list can shrink during the loop. With a
		// reference of 30 days, 90 stays, 45 goes (remainder 15) and 15 goes (fewer days); when no
		// day count is found every record is removed, and a count of 0 keeps them all.
		for (Iterator<Record> records = this.tableFreq.getRecords().iterator(); records.hasNext();) {
			Record r = records.next();
			Integer numeroDias = r.findFieldByName("NUMERODIAS").getIntegerValue();
			if (this.freqDays == null) {
				records.remove();
			} else if (this.freqDays == 0) {
				continue;
			} else if (this.freqDays.compareTo(numeroDias) > 0) {
				records.remove();
			} else if (numeroDias > 0 && (numeroDias % this.freqDays) != 0) {
				records.remove();
			}

		}

	}

	private void loadFrequencyDays() {
		UtilHB util = new UtilHB(HQL_DAYS);
		util.setInteger("cfrec", this.freq);
		this.freqDays = (Integer) util.getObject();
	}

	private void fillData() {
		this.tableFreq = this.detail.findTableByName("TFRECUENCIAS");
		this.freq = (Integer) BeanManager.convertObject(this.detail.findTableByName("TPRODUCTOCOLOCACIONES")
				.findCriterionByName("CFRECUENCIA_REAJUSTE").getValue(),
				Integer.class);
	}

}
