// Stand-in for the Torravio core's page filler: the rows of a native-SQL scroll, already placed at the page's first
// row, become the table's records (row[i] as field columns[i]), at most the requested number; one more row means
// that there are more pages.
package com.torravio.common.dtoutils;

import org.hibernate.ScrollableResults;

import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

public class ScrollToPage {

	public ScrollToPage(ScrollableResults rs, Table table, String[] columns) {
		table.clearRecords();
		boolean more = rs.next();
		while (more && table.getRecordCount() < table.getRequestedRecords()) {
			Object[] row = rs.get();
			Record record = new Record();
			for (int i = 0; i < columns.length; i++) {
				record.addField(new Field(columns[i], row[i]));
			}
			table.addRecord(record);
			more = rs.next();
		}
		table.setHasMorePages(more ? "1" : "0");
		rs.close();
	}
}
