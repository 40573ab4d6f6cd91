// Stand-in for the Torravio core's key of Tauthorizes.
package com.torravio.hb.persistence.authorization;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

import com.torravio.hb.persistence.AbstractKey;

@Embeddable
public class TauthorizesKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer creglaautorizacion;

	private String cusuario;

	private Timestamp fhasta;
}
