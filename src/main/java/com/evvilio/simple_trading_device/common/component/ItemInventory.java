package com.evvilio.simple_trading_device.common.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

/**
 * Stack i belongs to handler slot i. Empty stacks are kept as placeholders, so indices stay
 * aligned with the slots.
 */
public record ItemInventory(List<ItemStack> items) {
    public static final Codec<ItemInventory> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.list(ItemStack.OPTIONAL_CODEC).fieldOf("items").forGetter(ItemInventory::items)
            ).apply(instance, ItemInventory::new)
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemInventory> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), ItemInventory::items,
            ItemInventory::new
    );
    public static final ItemInventory EMPTY = new ItemInventory(new ArrayList<>());

    /**
     * The handler contents are copied into a new mutable list.
     */
    public static ItemInventory fromHandler(ItemStacksResourceHandler handler) {
        List<ItemStack> items = new ArrayList<>(handler.copyToList());

        return new ItemInventory(items);
    }

    /**
     * Stacks past the handler's size are ignored, and empty stacks are skipped. Slots are set
     * directly rather than inserted, so a stored count above the item's plain stack size comes
     * back even before the handler's stack size multiplier is set.
     */
    public void applyToHandler(ItemStacksResourceHandler handler) {
        int size = Math.min(handler.size(), items.size());

        for (int i = 0; i < size; i++) {
            ItemStack stack = items.get(i);

            if (!stack.isEmpty()) {
                handler.set(i, ItemResource.of(stack), stack.getCount());
            }
        }
    }

    public boolean isEmpty() {
        // This is true for an empty list and also for a list holding only empty stacks.
        return this.items.isEmpty() || this.items.stream().allMatch(ItemStack::isEmpty);
    }
}
