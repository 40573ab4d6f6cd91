/*
 * Rejects a solicitude with SOL018 when RENOVACIONAUTOMATICA and RENOVAINTERESES are both "0" and
 * the TSOLICITUDPARADESEMBOLSO table has no record whose CATEGORIA is "PLAEFE".
 */
package com.torravio.solicitude.maintenance;

import com.torravio.common.BeanManager;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.maintenance.MaintenanceCommand;

public class SolicitudeCategoria extends MaintenanceCommand {
	private static final long serialVersionUID = 1L;

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		final String renovautomatica = (String) BeanManager.convertObject(pDetail.findFieldByName(
				"RENOVACIONAUTOMATICA")
				.getValue(), String.class);

		final String renovainteres = (String) BeanManager.convertObject(pDetail.findFieldByName("RENOVAINTERESES")
				.getValue(), String.class);

		final Table tparadesemb = pDetail
				.findTableByName("TSOLICITUDPARADESEMBOLSO");
		// Starts true so that a table with no records also fails; any single PLAEFE record clears
		// it.
		Boolean error = true;
		// The check is skipped when either flag is missing or not "0", or when the table is
		// absent.
		if ((renovautomatica != null) && (renovautomatica.compareTo("0") == 0) && (renovainteres != null)
				&& (renovainteres.compareTo("0") == 0) && (tparadesemb != null)) {
			for (Record record : tparadesemb.getRecords()) {
				if (record.findFieldByName("CATEGORIA").getValue().toString().compareTo("PLAEFE") == 0) {
					error = false;
				}

			}

			if (error) {
				throw new TorravioException("SOL018", "DEBE REGISTRAR EL CAPITAL");
			}

		}

		return pDetail;
	}

	@Override
	public Detail executeReverse(Detail detail) throws Exception {
		// Reversal returns null rather than the detail.
		return null;
	}

}
