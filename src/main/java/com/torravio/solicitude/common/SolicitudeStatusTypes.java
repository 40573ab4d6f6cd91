/*
 * Lists the solicitude statuses, each with the three-digit code stored for it.
 */
package com.torravio.solicitude.common;

public enum SolicitudeStatusTypes {

    APPLIED("001"),
    APPROVED("002"),
    DENIED("003"),
    MAINTENANCE("004"),
    ANNULED("005"),
    REQUESTED("007"),
    LEGALIZATION("008"),
    APPLIEDBB("010"),
    MAINTENANCEBB("014");

    private String status;

    SolicitudeStatusTypes(String pStatus) {
        status = pStatus;
    }

    /**
     * Declares Exception even though it only returns the code, so callers must handle it.
     */
    public String getStatus() throws Exception {
        return status;
    }
}
