// Stand-in for the Torravio core's date arithmetic under a calculation base.
package com.torravio.common.helper;

import java.sql.Date;

public class Dates {

	private final Date date;

	private CalculationBase base;

	public Dates(Date date) {
		this.date = date;
	}

	public void setBase(CalculationBase base) {
		this.base = base;
	}

	/** The days from the other date to this one: calendar days under B365365, the only base there is. */
	public int substract(Dates other) {
		return (int) (date.toLocalDate().toEpochDay() - other.date.toLocalDate().toEpochDay());
	}
}
