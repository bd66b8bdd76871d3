/*
 * Holds one process-wide configuration map in an eagerly created singleton; getCarConfigs hands
 * package code the mutable map itself, and getConfiguration reads one entry, giving null for an
 * absent key.
 */
package com.elbevo.manage.app;

import java.util.HashMap;

/**
 * The single store of app-wide configuration, keyed by {@link ConfigType}.
 */
public final class Configurator {
    private static final Configurator INSTANCE = new Configurator();
    private final HashMap<Object, Object> carConfigs = new HashMap<>();

    public static Configurator getInstance() {
        return INSTANCE;
    }

    final HashMap<Object, Object> getCarConfigs() {
        return carConfigs;
    }

    final Object getConfiguration(Object key) {
        return carConfigs.get(key);
    }
}
