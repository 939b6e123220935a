// Stand-in for NeoForge's ItemStacksResourceHandler (host: plain): item slots holding up to the item's max stack size.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.StacksResourceHandler;

public class ItemStacksResourceHandler extends StacksResourceHandler<ItemResource, ItemStack> {
    public ItemStacksResourceHandler(int size) {
        super(size, ItemResource.EMPTY, ItemResource::toStack);
    }

    @Override
    protected int getCapacityAsInt(int index, ItemResource resource) {
        return resource.getItem().getDefaultMaxStackSize();
    }
}
