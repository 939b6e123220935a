/*
 * Trading object for an ItemResource, the type built by the TradingBuyEntry.ofItem factories,
 * holding a base yield, an optional calculator and optional tooltip components that its accessors
 * return unchanged. getType reports ITEM_RESOURCE, which lets TradingBuyEntry cast getObject back
 * to ItemResource when a buy is clicked.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.transfer.item.ItemResource;

public record ItemResourceTradingObject(
        ItemResource resource,
        long baseYield,
        @Nullable TradingHolder.YieldCalculator calculator,
        @Nullable List<Component> componentList
) implements TradingObject<ItemResource> {
    @Override
    public TradingType getType() {
        return TradingType.ITEM_RESOURCE;
    }

    @Override
    public ItemResource getObject() {
        return resource;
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
        // The icon shows a one-count stack made from the resource.
        return new ItemSlot().setItem(resource.toStack(1));
    }
}
