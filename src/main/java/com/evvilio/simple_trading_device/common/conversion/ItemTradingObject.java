/*
 * Trading object for a plain Item, with a base yield, an optional calculator and optional tooltip
 * components returned unchanged by its accessors. getType reports ITEM, so TradingBuyEntry's
 * item-resource lookup gives null and a buy click inserts nothing. The icon is the item's default
 * instance.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public record ItemTradingObject(
        Item item,
        long baseYield,
        @Nullable TradingHolder.YieldCalculator calculator,
        @Nullable List<Component> componentList
) implements TradingObject<Item> {
    @Override
    public TradingType getType() {
        return TradingType.ITEM;
    }

    @Override
    public Item getObject() {
        return item;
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
        return new ItemSlot().setItem(item.getDefaultInstance());
    }
}
