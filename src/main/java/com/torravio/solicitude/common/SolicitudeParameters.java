/*
 * Gives the solicitude module access to its "solicitude" properties, either as a static
 * Configuration or through a lazily built shared instance.
 */
package com.torravio.solicitude.common;

import com.torravio.common.properties.PropertiesHandler;

import org.apache.commons.configuration.Configuration;

public final class SolicitudeParameters extends PropertiesHandler {

    public static Configuration getConfig() {
        return getConfig("solicitude");
    }

    private static SolicitudeParameters instance;

    private SolicitudeParameters()
    {
        super("solicitude");
    }

    @Deprecated
    public static synchronized SolicitudeParameters getInstance() {
        // The instance is created on the first call; because the method is synchronized, two
        // threads cannot build two instances.
        if (instance == null)
            instance = new SolicitudeParameters();
        return instance;
    }


}
