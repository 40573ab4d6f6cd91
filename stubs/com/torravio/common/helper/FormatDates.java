// Stand-in for the Torravio core's date formats: the expiry date of current rows.
package com.torravio.common.helper;

import java.sql.Date;
import java.sql.Timestamp;

import com.torravio.common.ApplicationDates;

public class FormatDates {

	public static Timestamp getDefaultExpiryTimestamp() {
		return ApplicationDates.getDefaultExpiryTimestamp();
	}

	public static Date getDefaultExpiryDate() {
		return ApplicationDates.getDefaultExpiryDate();
	}
}
