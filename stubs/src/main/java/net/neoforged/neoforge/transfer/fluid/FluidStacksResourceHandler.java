// Stand-in for NeoForge's FluidStacksResourceHandler (host: plain): fluid tanks of one capacity each.
package net.neoforged.neoforge.transfer.fluid;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.StacksResourceHandler;

public class FluidStacksResourceHandler extends StacksResourceHandler<FluidResource, FluidStack> {
    private final int capacity;

    public FluidStacksResourceHandler(int size, int capacity) {
        super(size, FluidResource.EMPTY, FluidResource::toStack);
        this.capacity = capacity;
    }

    @Override
    protected int getCapacityAsInt(int index, FluidResource resource) {
        return capacity;
    }
}
