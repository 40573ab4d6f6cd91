// Stand-in for the Torravio core's logger factory: the log4j logger of the calling class.
package com.torravio.common.logger;

import org.apache.log4j.Logger;

public class TorravioLogger {

	public static Logger getLogger() {
		return Logger.getLogger(new Throwable().getStackTrace()[1].getClassName());
	}
}
