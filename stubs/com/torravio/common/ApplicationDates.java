// Stand-in for the Torravio core's application dates: the expiry that marks current rows, and the database time.
package com.torravio.common;

import java.sql.Date;
import java.sql.Timestamp;

public class ApplicationDates {

	public static final Timestamp DEFAULT_EXPIRY_TIMESTAMP = Timestamp.valueOf("2999-12-31 00:00:00");

	private static final ApplicationDates INSTANCE = new ApplicationDates();

	public static ApplicationDates getInstance() {
		return INSTANCE;
	}

	public static Timestamp getDefaultExpiryTimestamp() {
		return DEFAULT_EXPIRY_TIMESTAMP;
	}

	public static Date getDefaultExpiryDate() {
		return new Date(DEFAULT_EXPIRY_TIMESTAMP.getTime());
	}

	public static Timestamp getDBTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	public Timestamp getDataBaseTimestamp() {
		return getDBTimestamp();
	}
}
