// Stand-in for LDLib2's ItemResourceHandlerSlot (UI library: plain): one slot of an item handler.
package com.lowdragmc.lowdraglib2.gui.slot;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

public class ItemResourceHandlerSlot {
    private final ItemStacksResourceHandler handler;
    private final int index;
    /**
     * Only kept in this stub, never checked; the library's slot consults these when a player takes
     * or places a stack.
     */
    private Predicate<Player> canTake = player -> true;
    private Predicate<ItemStack> canPlace = stack -> true;

    public ItemResourceHandlerSlot(ItemStacksResourceHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    public ItemResourceHandlerSlot setCanTake(Predicate<Player> canTake) {
        this.canTake = canTake;
        return this;
    }

    public ItemResourceHandlerSlot setCanPlace(Predicate<ItemStack> canPlace) {
        this.canPlace = canPlace;
        return this;
    }

    public void set(ItemStack stack) {
        handler.set(index, ItemResource.of(stack), stack.getCount());
    }

    public ItemStack getItem() {
        return handler.getResource(index).toStack(handler.getAmountAsInt(index));
    }

    public ItemStacksResourceHandler getHandler() {
        return handler;
    }
}
