// Stand-in for the Torravio core's subsystems, with the module's product plug-ins of each.
package com.torravio.fin.helper;

import com.torravio.common.exception.TorravioException;

public enum SubsystemTypes {

	VIEW("04", "com.torravio.solicitude.common.SolicitudeSigners", "com.torravio.solicitude.common.ApprovalSigners"),
	TERM("05", "com.torravio.solicitude.common.SolicitudeTerm", null),
	LOAN("06", "com.torravio.solicitude.common.SolicitudeLoan", "com.torravio.solicitude.common.ApprovalLoan"),
	CREDITLINE("07", null, null),
	COMEX("10", null, null);

	private final String code;

	private final String commandSolicitude;

	private final String commandApproval;

	SubsystemTypes(String code, String commandSolicitude, String commandApproval) {
		this.code = code;
		this.commandSolicitude = commandSolicitude;
		this.commandApproval = commandApproval;
	}

	public String getCode() {
		return code;
	}

	/** The class of the subsystem's solicitude plug-in (an AbstractProductSolicitude), or null. */
	public String getcommandSolicitude() {
		return commandSolicitude;
	}

	/** The class of the subsystem's approval plug-in (an AbstractProductApproval), or null. */
	public String getcommandApproval() {
		return commandApproval;
	}

	/** The class that regenerates an account of the subsystem: its approval plug-in, or null. */
	public String getcommandRegeneration() {
		return commandApproval;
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
