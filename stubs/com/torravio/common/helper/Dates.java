// Stand-in for the Torravio core's date arithmetic.
package com.torravio.common.helper;

import java.sql.Date;
import java.util.Calendar;

public class Dates {

	private final Calendar calendar = Calendar.getInstance();

	public Dates(Date date) {
		calendar.setTime(date);
	}

	/** Adds days counted in 30-day months: whole months first, then the remaining days. */
	public void addMonthBased(Integer days) {
		calendar.add(Calendar.MONTH, days / 30);
		calendar.add(Calendar.DAY_OF_MONTH, days % 30);
	}

	public Date getDate() {
		return new Date(calendar.getTimeInMillis());
	}
}
