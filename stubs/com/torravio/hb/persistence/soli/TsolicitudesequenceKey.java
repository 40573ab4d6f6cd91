// Stand-in for the Torravio core's key of TSECUENCIASOLICITUD.
package com.torravio.hb.persistence.soli;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudesequenceKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private Integer csucursal;

	private Integer coficina;

	private String cusuario;

	public TsolicitudesequenceKey() {
	}

	public TsolicitudesequenceKey(Integer cpersona_compania, Integer csucursal, Integer coficina, String cusuario) {
		this.cpersona_compania = cpersona_compania;
		this.csucursal = csucursal;
		this.coficina = coficina;
		this.cusuario = cusuario;
	}
}
