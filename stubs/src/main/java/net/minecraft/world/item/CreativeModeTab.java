// Stand-in for Minecraft's CreativeModeTab (plain): an icon and the items it lists.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;

public final class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final Supplier<List<ItemStack>> displayItems;

    private CreativeModeTab(Builder builder) {
        this.icon = builder.icon;
        this.displayItems = builder.displayItems;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * This calls the supplier on every call, while Minecraft builds the icon once and keeps it.
     */
    public ItemStack getIconItem() {
        return icon.get();
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems.get();
    }

    public static final class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private Supplier<List<ItemStack>> displayItems = List::of;

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(Supplier<List<ItemStack>> displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
