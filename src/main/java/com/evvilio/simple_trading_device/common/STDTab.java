/*
 * Registers the creative tab that the shell and every trading device are added to, with an English
 * title and a zh_cn translation. The icon is supplied through getIcon instead of a fixed stack.
 */
package com.evvilio.simple_trading_device.common;

import com.gto.registrylib.util.entry.RegistryEntry;
import com.evvilio.simple_trading_device.SimpleTradingDevice;

import java.util.Map;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class STDTab
{
    public static void init()
    {
    }

    public static final RegistryEntry<CreativeModeTab, CreativeModeTab> TAB_TRADING_DEVICES =
            SimpleTradingDevice.REGISTRY.creativeTab(
                    "simple_trading_devices",
                    "Simple Trading Devices",
                    Map.of("zh_cn", "简易交易器"),
                    builder -> builder.icon(STDTab::getIcon));

    /**
     * Any device group may be empty or null, so the icon falls back in order: the minerals device,
     * then the first JSON device, then the first additional device, and finally the shell, which
     * is always registered.
     */
    public static ItemStack getIcon()
    {
        if (STDRegistration.MINERALS_TRADING_DEVICE != null) return STDRegistration.MINERALS_TRADING_DEVICE.asStack();
        if (!STDRegistration.JSON_TRADING_DEVICES.isEmpty()) return STDRegistration.JSON_TRADING_DEVICES.getFirst().asStack();
        if (!STDRegistration.ADDITIONAL_TRADING_DEVICE.isEmpty()) return STDRegistration.ADDITIONAL_TRADING_DEVICE.getFirst().asStack();
        return STDRegistration.TRADING_DEVICE_SHELL.asStack();
    }
}
