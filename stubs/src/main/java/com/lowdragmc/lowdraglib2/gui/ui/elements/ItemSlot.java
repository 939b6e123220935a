// Stand-in for LDLib2's ItemSlot (UI library: plain): shows a fixed item or the contents of a bound slot.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.slot.ItemResourceHandlerSlot;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.style.Properties;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public class ItemSlot extends UIElement {
    private final SlotStyle slotStyle = new SlotStyle();
    private ItemResourceHandlerSlot slot;
    private ItemStack item = ItemStack.EMPTY;

    public ItemSlot bind(ItemResourceHandlerSlot slot) {
        this.slot = slot;
        return this;
    }

    public ItemSlot setItem(ItemStack item) {
        this.item = item;
        return this;
    }

    public ItemResourceHandlerSlot getSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return slot != null ? slot.getItem() : item;
    }

    public ItemSlot slotStyle(Consumer<SlotStyle> setter) {
        setter.accept(slotStyle);
        return this;
    }

    public static class SlotStyle extends Properties {
        public SlotStyle acceptQuickMove(boolean value) {
            return put("acceptQuickMove", value);
        }
    }
}
