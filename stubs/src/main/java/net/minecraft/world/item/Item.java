// Stand-in for Minecraft's Item (plain): id, stack size, durability, default components, tags and the use hooks.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Map<DataComponentType<?>, Object> components;
    private final Set<TagKey<Item>> tags = new HashSet<>();

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(properties.components));
    }

    public Identifier getId() {
        return BuiltInRegistries.ITEM.getKey(this);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public Map<DataComponentType<?>, Object> getDefaultComponents() {
        return components;
    }

    public void bindTag(TagKey<Item> tag) {
        tags.add(tag);
    }

    public boolean is(TagKey<Item> tag) {
        return tags.contains(tag);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /**
     * Always PASS here, whatever the item's components; the game's Item.use can act on components,
     * such as starting to use a consumable item.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * Durability is kept only in a field here, plus stack size 1; the game's Properties writes
         * max damage, max stack size 1 and damage 0 as default components.
         */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return stacksTo(1);
        }

        public <T> Properties component(Supplier<? extends DataComponentType<T>> type, T value) {
            components.put(type.get(), value);
            return this;
        }
    }
}
