/*
 * Declares the three item data component types that hold a trading device's energy, item and fluid
 * contents. Each type is saved with its CODEC and kept in sync over the network with its
 * STREAM_CODEC.
 */
package com.evvilio.simple_trading_device.common;

import com.gto.registrylib.util.entry.DataComponentTypeEntry;
import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.evvilio.simple_trading_device.common.component.FluidInventory;
import com.evvilio.simple_trading_device.common.component.ItemInventory;

public class STDDataComponent
{
    /**
     * Has no body. Calling it loads the class, which runs the static field initializers below, and
     * that is when the component types are registered.
     */
    public static void init()
    {
    }

    public static final DataComponentTypeEntry<EnergyStorage> ENERGY_STORAGE =
            SimpleTradingDevice.REGISTRY.dataComponentTypeEntry("energy_storage", builder ->
                    builder.persistent(EnergyStorage.CODEC).networkSynchronized(EnergyStorage.STREAM_CODEC));

    public static final DataComponentTypeEntry<ItemInventory> ITEM_INVENTORY =
            SimpleTradingDevice.REGISTRY.dataComponentTypeEntry("item_inventory", builder ->
                    builder.persistent(ItemInventory.CODEC).networkSynchronized(ItemInventory.STREAM_CODEC));

    public static final DataComponentTypeEntry<FluidInventory> FLUID_INVENTORY =
            SimpleTradingDevice.REGISTRY.dataComponentTypeEntry("fluid_inventory", builder ->
                    builder.persistent(FluidInventory.CODEC).networkSynchronized(FluidInventory.STREAM_CODEC));
}
