// Stand-in for registrylib's DataComponentTypeEntry (library: small, working): a registered component type, read
// and written on stacks.
package com.gto.registrylib.util.entry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;

public class DataComponentTypeEntry<T> extends RegistryEntry<DataComponentType<?>, DataComponentType<T>> {
    public DataComponentTypeEntry(ResourceKey<DataComponentType<?>> key, DataComponentType<T> type) {
        super(key, type);
    }

    public T get(ItemStack stack) {
        return stack.get(get());
    }

    public void set(ItemStack stack, T value) {
        stack.set(get(), value);
    }
}
