/*
 * Trading object wrapping a fluid resource with a base yield, an optional yield calculator and
 * optional tooltip components, all returned unchanged by the TradingObject accessors. getType
 * reports FLUID_RESOURCE, which lets TradingBuyEntry cast getObject back to FluidResource.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.FluidSlot;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.transfer.fluid.FluidResource;

public record FluidResourceTradingObject(
        FluidResource resource,
        long baseYield,
        @Nullable TradingHolder.YieldCalculator calculator,
        @Nullable List<Component> componentList
) implements TradingObject<FluidResource> {
    @Override
    public TradingType getType() {
        return TradingType.FLUID_RESOURCE;
    }

    @Override
    public FluidResource getObject() {
        return this.resource;
    }

    @Override
    public long getBaseYield() {
        return baseYield;
    }

    @Override
    public TradingHolder.YieldCalculator getCalculator() {
        return calculator;
    }

    @Override
    public List<Component> getComponentList() {
        return componentList;
    }

    @Override
    public UIElement getIcon() {
        // The icon shows 1000 units, the same amount TradingBuyEntry inserts for each multiple of
        // a fluid buy.
        return new FluidSlot().setFluid(resource.toStack(1000));
    }
}
