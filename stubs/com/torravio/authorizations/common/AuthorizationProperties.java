// Stand-in for the Torravio core's authorization settings: the values of authorizations.properties.
package com.torravio.authorizations.common;

import com.torravio.common.properties.PropertiesHandler;

public class AuthorizationProperties extends PropertiesHandler {

	private static AuthorizationProperties instance;

	private AuthorizationProperties() {
		super("authorizations");
	}

	public static synchronized AuthorizationProperties getInstance() {
		if (instance == null) {
			instance = new AuthorizationProperties();
		}
		return instance;
	}
}
