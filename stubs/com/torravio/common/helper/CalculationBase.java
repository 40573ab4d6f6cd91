// Stand-in for the Torravio core's calculation bases: how the days between two dates are counted, and the days of a year.
package com.torravio.common.helper;

import java.sql.Date;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public enum CalculationBase {
	B365365("365/365", 365), B365360("365/360", 360), B360360("360/360", 360);

	private final String code;

	private final int yearDays;

	CalculationBase(String code, int yearDays) {
		this.code = code;
		this.yearDays = yearDays;
	}

	/** The base of a code (e.g. "360/360"); calendar days over 365 when the code names no other. */
	public static CalculationBase getCalculationBase(String code) {
		for (CalculationBase base : values()) {
			if (base.code.equals(code)) {
				return base;
			}
		}
		return B365365;
	}

	public int getYearDays() {
		return yearDays;
	}

	/** The days from one date to the other: 30-day months under 360/360, calendar days otherwise. */
	public int days(Date from, Date to) {
		LocalDate f = from.toLocalDate();
		LocalDate t = to.toLocalDate();
		if (this != B360360) {
			return (int) ChronoUnit.DAYS.between(f, t);
		}
		return (t.getYear() - f.getYear()) * 360 + (t.getMonthValue() - f.getMonthValue()) * 30
				+ Math.min(t.getDayOfMonth(), 30) - Math.min(f.getDayOfMonth(), 30);
	}
}
