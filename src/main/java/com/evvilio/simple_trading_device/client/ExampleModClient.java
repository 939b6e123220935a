/*
 * Client-only entry point for the same mod id that registers NeoForge's generic
 * ConfigurationScreen as this mod's config screen factory, so the config values can be edited in
 * game.
 */
package com.evvilio.simple_trading_device.client;

import com.evvilio.simple_trading_device.SimpleTradingDevice;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = SimpleTradingDevice.MODID, dist = Dist.CLIENT)
public class ExampleModClient
{
    public ExampleModClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
