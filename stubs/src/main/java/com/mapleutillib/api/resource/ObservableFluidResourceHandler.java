// Stand-in for mapleutillib's ObservableFluidResourceHandler (library: small, working): tanks with a change listener.
package com.mapleutillib.api.resource;

import java.util.function.BiConsumer;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;

public class ObservableFluidResourceHandler extends FluidStacksResourceHandler {
    private BiConsumer<Integer, FluidStack> onChanged = (index, stack) -> {
    };

    public ObservableFluidResourceHandler(int size, int capacity) {
        super(size, capacity);
    }

    public void setOnChanged(BiConsumer<Integer, FluidStack> onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    protected void onContentsChanged(int index) {
        onChanged.accept(index, getResource(index).toStack(getAmountAsInt(index)));
    }
}
