// Stand-in for the Torravio core's key of TSOLICITUDINGRESOSEGRESOS.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudeincomesexpensesKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer singresoegreso;

	private Integer cpersona;

	private Long csolicitud;
}
