// Stand-in for Minecraft's ItemTags with NeoForge's create (plain).
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {
    }

    public static TagKey<Item> create(Identifier id) {
        return new TagKey<>(id);
    }
}
