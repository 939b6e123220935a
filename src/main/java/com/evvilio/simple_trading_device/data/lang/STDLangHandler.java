/*
 * Registers English and Simplified Chinese translations through the mod's registry, but only while
 * data generation runs.
 */
package com.evvilio.simple_trading_device.data.lang;

import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.mapleutillib.api.registry.ModLangProvider;

public class STDLangHandler {
    /**
     * The Chinese text comes before the English one here, but is registered second, under
     * ModLangProvider.LANG_ZH_CN.
     */
    public static void addLang(String key, String cn, String en) {
        SimpleTradingDevice.REGISTRY.lang(key, en);
        SimpleTradingDevice.REGISTRY.lang(ModLangProvider.LANG_ZH_CN, key, cn);
    }

    public static void init() {
        if (!SimpleTradingDevice.REGISTRY.doDatagen()) {
            return;
        }
        addLang("tooltip.trading_device.energy", "能量: %d / %d", "Energy: %d / %d");
        addLang("tooltip.conversion.price", "价格: %d", "Price: %d");
    }
}
