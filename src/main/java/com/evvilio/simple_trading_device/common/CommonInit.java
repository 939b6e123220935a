/*
 * Runs common setup in a fixed order. Each init call loads its class, so the static registrations
 * in that class happen here, and the config is set up before any class whose static fields read
 * STDModConfig.INSTANCE.
 */
package com.evvilio.simple_trading_device.common;

import com.evvilio.simple_trading_device.common.data.TradingHolderRegistry;
import com.evvilio.simple_trading_device.config.STDModConfig;
import com.evvilio.simple_trading_device.data.lang.STDLangHandler;

import net.neoforged.bus.api.IEventBus;

public class CommonInit
{
    public static void init(IEventBus modBus)
    {
        STDModConfig.init();
        STDDataComponent.init();
        STDItemTags.init();
        STDTab.init();
        STDLangHandler.init();
        STDRegistration.init();
        STDRecipe.init();
        TradingHolderRegistry.init();
    }
}
