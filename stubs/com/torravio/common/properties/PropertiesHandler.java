// Stand-in for the Torravio core's settings: the <bundle>.properties file on the class path.
package com.torravio.common.properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class PropertiesHandler {

	private final Configuration configuration;

	public PropertiesHandler(String bundle) {
		configuration = getConfig(bundle);
	}

	public boolean getBooleanValue(String key) {
		return configuration.getBoolean(key);
	}

	public String getValue(String key) {
		return configuration.getString(key);
	}

	public static Configuration getConfig(String bundle) {
		try {
			return new PropertiesConfiguration(bundle + ".properties");
		} catch (ConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
