/*
 * Holds the mod's settings in a YAML config registered with the Configuration library and exposes
 * one shared instance. init() registers the class under a lock and stores both the holder and its
 * loaded config object. config() calls init() lazily the first time INSTANCE is still null.
 * Settings sit in a nested group of boolean switches whose field initializers are the defaults.
 */
package com.evvilio.simple_trading_device.config;

import dev.toma.configuration.Configuration;
import dev.toma.configuration.config.Config;
import dev.toma.configuration.config.ConfigHolder;
import dev.toma.configuration.config.Configurable;
import dev.toma.configuration.config.format.ConfigFormats;

import org.jetbrains.annotations.ApiStatus;

@Config(id = "simple_trading_device", filename = "simple_trading_device/simple_trading_device")
public class STDModConfig {
    public static STDModConfig INSTANCE;

    private static final Object LOCK = new Object();

    /**
     * Internal Configuration holder, do not use it.
     */
    @ApiStatus.Internal
    public static ConfigHolder<STDModConfig> INTERNAL_INSTANCE;

    /**
     * Invoke this function to initialize Configuration
     */
    public static void init() {
        synchronized (LOCK) {
            // Registers again if either static is still null; doing the check inside the lock
            // stops two concurrent callers from both registering.
            if (INSTANCE == null || INTERNAL_INSTANCE == null) {
                INTERNAL_INSTANCE = Configuration.registerConfig(STDModConfig.class, ConfigFormats.YAML);
                STDModConfig.INSTANCE = INTERNAL_INSTANCE.getConfigInstance();
            }
        }
    }

    private static STDModConfig config() {
        // Once INSTANCE is set, this check skips the lock; otherwise init() checks again under the
        // lock.
        if (INSTANCE == null) {
            init();
        }
        return INSTANCE;
    }

    @Configurable
    @Configurable.Comment("通用配置 General configuration")
    public GeneralConfigs general = new GeneralConfigs();

    public static class GeneralConfigs {
        @Configurable
        @Configurable.Comment("Register built-in basic trading device? Default: true")
        public boolean enableBuiltInTradingDevices = true;

        @Configurable
        @Configurable.Comment("Enable TradingHolder JSON configuration loading? Default: true")
        public boolean enableTradingHolderJsonConfig = true;

        @Configurable
        @Configurable.Comment("Enable TradingDevice JSON item registration? Default: false")
        public boolean enableTradingDeviceJsonConfig = false;

        @Configurable
        @Configurable.Comment("Register additional trading device? Default: false")
        public boolean enableAdditionalTradingDevice = false;
    }
}
