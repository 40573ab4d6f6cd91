// Stand-in for the Torravio core's authorization settings: the values of authorizations.properties.
package com.torravio.authorizations.common;

import java.io.InputStream;
import java.util.Properties;

public class AuthorizationProperties {

	private static AuthorizationProperties instance;

	private final Properties properties = new Properties();

	public static synchronized AuthorizationProperties getInstance() throws Exception {
		if (instance == null) {
			instance = new AuthorizationProperties();
			try (InputStream in = AuthorizationProperties.class.getClassLoader().getResourceAsStream("authorizations.properties")) {
				instance.properties.load(in);
			}
		}
		return instance;
	}

	public String getValue(String key) {
		return properties.getProperty(key);
	}
}
