// Stand-in for NeoForge's ItemResource (host: plain): an item with its components, without a count.
package net.neoforged.neoforge.transfer.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record ItemResource(Item item, Map<DataComponentType<?>, Object> components) {
    public static final ItemResource EMPTY = new ItemResource(Items.AIR, Map.of());

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem(), Map.copyOf(stack.getComponents()));
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ItemStack toStack(int count) {
        if (isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(item, count);
        stack.getComponents().keySet().stream().toList().forEach(type -> stack.set(type, null));
        components.forEach((type, value) -> stack.set((DataComponentType) type, value));
        return stack;
    }
}
