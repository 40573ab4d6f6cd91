// Stand-in for the Torravio core's key of TFECHASCONTABLESSUCURSAL.
package com.torravio.hb.persistence.loc;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TaccountingdatebranchKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private Integer csucursal;
}
