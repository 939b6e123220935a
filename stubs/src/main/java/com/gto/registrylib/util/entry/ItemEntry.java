// Stand-in for registrylib's ItemEntry (library: small, working): a registered item.
package com.gto.registrylib.util.entry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemEntry<T extends Item> extends RegistryEntry<Item, T> implements ItemLike {
    public ItemEntry(ResourceKey<Item> key, T item) {
        super(key, item);
    }

    public ItemStack asStack() {
        return new ItemStack(get());
    }

    @Override
    public Item asItem() {
        return get();
    }
}
