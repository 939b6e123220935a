// Stand-in for mapleutillib's ItemDenyListFilter (library: small, working): refuses the listed items and any
// item with one of the listed tags.
package com.mapleutillib.api.resource.filter;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.transfer.item.ItemResource;

public class ItemDenyListFilter implements IOFilter {
    private final Set<Item> items;
    private final Set<TagKey<Item>> tags;

    public ItemDenyListFilter(Set<Item> items, Set<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    @Override
    public boolean canInsert(ItemResource resource) {
        return !items.contains(resource.getItem()) && tags.stream().noneMatch(resource.getItem()::is);
    }
}
