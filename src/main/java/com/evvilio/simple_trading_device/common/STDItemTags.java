package com.evvilio.simple_trading_device.common;

import com.evvilio.simple_trading_device.SimpleTradingDevice;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class STDItemTags
{
    /**
     * Empty on purpose: calling it loads the class, which creates the tag keys below.
     */
    public static void init()
    {
    }

    /**
     * Every trading device carries this tag, so a device's input slot can refuse all of them.
     */
    public static final TagKey<Item> TRADING_DEVICES = ItemTags.create(SimpleTradingDevice.id("trading_devices"));
}
