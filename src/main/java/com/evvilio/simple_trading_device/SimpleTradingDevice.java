/*
 * Mod entry point. The constructor logs a start message and passes the mod event bus to
 * CommonInit, which triggers all registration. REGISTRY is the single registry core that every
 * other class registers through, and id builds identifiers in this mod's namespace.
 */
package com.evvilio.simple_trading_device;

import com.evvilio.simple_trading_device.common.CommonInit;
import com.mapleutillib.api.registry.ModRegistryCore;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(SimpleTradingDevice.MODID)
public class SimpleTradingDevice
{
    public static final String MODID = "simple_trading_device";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final ModRegistryCore REGISTRY = ModRegistryCore.create(MODID);

    public SimpleTradingDevice(IEventBus modEventBus, ModContainer modContainer)
    {
        LOGGER.info("simple_trading_device start loading");
        CommonInit.init(modEventBus);
    }

    /**
     * For example, id("item/void") gives simple_trading_device:item/void.
     */
    public static Identifier id(String path)
    {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
