// Stand-in for the Torravio core's ledger posting engine: posts each item of a financial request under its movement
// sequence (the next value of the database sequence SMOVIMIENTO when it has none) and records it as a record of the
// table MOVIMIENTOS of the request's Detail, which the response carries. It does not rebuild the core's accounting.
package com.torravio.fin.common;

import org.hibernate.engine.spi.SessionFactoryImplementor;

import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.FinancialResponse;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.TransactionHelper;

public class FinancialTransaction {

	private static final String MOVEMENTS = "MOVIMIENTOS";

	private final FinancialResponse financialResponse;

	public FinancialTransaction(FinancialRequest pFinancialRequest) {
		Integer sequencemovement = pFinancialRequest.getSequencemovement();
		if (sequencemovement == null) {
			String next = ((SessionFactoryImplementor) Helper.getSession().getSessionFactory()).getJdbcServices()
					.getDialect().getSequenceNextValString("SMOVIMIENTO");
			sequencemovement = ((Number) Helper.createSQLQuery(next).uniqueResult()).intValue();
		}
		Detail detail = RequestData.getDetail();
		for (ItemRequest item : pFinancialRequest.getItems()) {
			if (detail.findTableByName(MOVEMENTS) == null) {
				detail.addTable(new Table(MOVEMENTS, "movimientos"));
			}
			Record record = new Record();
			record.addField(new Field("SMOVIMIENTO", sequencemovement));
			record.addField(new Field("CCUENTA", item.getAccount()));
			record.addField(new Field("RUBRO", item.getItem()));
			record.addField(new Field("VALOR", item.getAmount()));
			record.addField(new Field("CMONEDA", item.getCurrency()));
			detail.findTableByName(MOVEMENTS).addRecord(record);
		}
		financialResponse = new FinancialResponse(sequencemovement);
		TransactionHelper.getTransactionData().setFinancialTransaction(this);
	}

	public FinancialResponse getFinancialResponse() {
		return financialResponse;
	}
}
