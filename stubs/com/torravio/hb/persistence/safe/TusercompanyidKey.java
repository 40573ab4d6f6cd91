// Stand-in for the Torravio core's key of TCOMPANIAUSUARIOSID.
package com.torravio.hb.persistence.safe;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TusercompanyidKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String cusuario;
}
