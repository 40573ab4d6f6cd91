// Stand-in for the Torravio core's subsystems, with the module's product plug-in of each.
package com.torravio.fin.helper;

import com.torravio.common.exception.TorravioException;

public enum SubsystemTypes {

	VIEW("04", "com.torravio.solicitude.common.SolicitudeSigners"),
	TERM("05", null),
	LOAN("06", "com.torravio.solicitude.common.SolicitudeLoan");

	private final String code;

	private final String commandSolicitude;

	SubsystemTypes(String code, String commandSolicitude) {
		this.code = code;
		this.commandSolicitude = commandSolicitude;
	}

	public String getCode() {
		return code;
	}

	/** The class of the subsystem's solicitude plug-in (an AbstractProductSolicitude), or null. */
	public String getcommandSolicitude() {
		return commandSolicitude;
	}

	public static SubsystemTypes getSubsystemTypes(String code) {
		for (SubsystemTypes type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		throw new TorravioException("GEN001", "SUBSISTEMA {0} NO DEFINIDO", code);
	}
}
