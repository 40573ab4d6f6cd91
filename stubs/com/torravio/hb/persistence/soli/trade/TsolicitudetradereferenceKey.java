// Stand-in for the Torravio core's key of TSOLICITUDREFERENCIACOMERCIAL.
package com.torravio.hb.persistence.soli.trade;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TsolicitudetradereferenceKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer sreferenciacomercial;

	private Integer cpersona;

	private Long csolicitud;
}
