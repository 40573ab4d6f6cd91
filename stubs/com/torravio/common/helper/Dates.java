// Stand-in for the Torravio core's date arithmetic under a calculation base.
package com.torravio.common.helper;

import java.sql.Date;
import java.util.Calendar;

public class Dates {

	private Date date;

	private CalculationBase base;

	public Dates(Date date) {
		this.date = date;
	}

	public Dates(Date date, CalculationBase base) {
		this.date = date;
		this.base = base;
	}

	public void setBase(CalculationBase base) {
		this.base = base;
	}

	/** The days from the other date to this one, counted under this date's base (calendar days without one). */
	public int substract(Dates other) {
		return (base == null ? CalculationBase.B365365 : base).days(other.date, date);
	}

	/** Adds days counted in 30-day months: whole months first, then the remaining days. */
	public void addMonthBased(Integer days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, days / 30);
		calendar.add(Calendar.DAY_OF_MONTH, days % 30);
		date = new Date(calendar.getTimeInMillis());
	}

	public Date getDate() {
		return date;
	}
}
