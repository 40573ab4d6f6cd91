// Stand-in for the Torravio core's key of TCATEGORIASDETALLE.
package com.torravio.hb.persistence.fin;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TcategorydetailKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String categoria;

	private String cgrupobalance;
}
