/*
 * Trading object for a plain Fluid, with a base yield, an optional calculator and optional tooltip
 * components returned unchanged by its accessors. getType reports FLUID, so TradingBuyEntry's
 * fluid-resource lookup returns null for it and a buy click inserts nothing. The icon is a fluid
 * slot built from a new 1000-unit stack.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.FluidSlot;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public record FluidTradingObject(
        Fluid fluid,
        long baseYield,
        @Nullable TradingHolder.YieldCalculator calculator,
        @Nullable List<Component> componentList
) implements TradingObject<Fluid> {
    @Override
    public TradingType getType() {
        return TradingType.FLUID;
    }

    @Override
    public Fluid getObject() {
        return fluid;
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
        return new FluidSlot().setFluid(new FluidStack(fluid, 1000));
    }
}
