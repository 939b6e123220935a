// Stand-in for mapleutillib's ObservableItemResourceHandler (library: small, working): item slots with a change
// listener, an insert filter and a stack size multiplier.
package com.mapleutillib.api.resource;

import com.mapleutillib.api.resource.filter.AllowAllIOFilter;
import com.mapleutillib.api.resource.filter.IOFilter;

import java.util.function.BiConsumer;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

public class ObservableItemResourceHandler extends ItemStacksResourceHandler {
    private BiConsumer<Integer, ItemStack> onChanged = (index, stack) -> {
    };
    private IOFilter filter = new AllowAllIOFilter();
    private float stackSizeMultiplier = 1f;

    public ObservableItemResourceHandler(int size) {
        super(size);
    }

    public void setOnChanged(BiConsumer<Integer, ItemStack> onChanged) {
        this.onChanged = onChanged;
    }

    public void setIOFilter(IOFilter filter) {
        this.filter = filter;
    }

    /**
     * A slot then holds the item's max stack size times the multiplier.
     */
    public void setDefaultStackSizeMultiplier(float multiplier) {
        this.stackSizeMultiplier = multiplier;
    }

    @Override
    protected int getCapacityAsInt(int index, ItemResource resource) {
        return (int) (super.getCapacityAsInt(index, resource) * stackSizeMultiplier);
    }

    @Override
    protected boolean isValid(int index, ItemResource resource) {
        return filter.canInsert(resource);
    }

    @Override
    protected void onContentsChanged(int index) {
        onChanged.accept(index, getResource(index).toStack(getAmountAsInt(index)));
    }
}
