// Stand-in for LDLib2's FluidSlot (UI library: plain): shows a fixed fluid or a bound tank.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;

public class FluidSlot extends UIElement {
    private FluidStacksResourceHandler handler;
    private int index;
    private FluidStack fluid = FluidStack.EMPTY;
    private boolean allowClickDrained = true;

    public FluidSlot bind(FluidStacksResourceHandler handler, int index) {
        this.handler = handler;
        this.index = index;
        return this;
    }

    public FluidSlot setFluid(FluidStack fluid) {
        this.fluid = fluid;
        return this;
    }

    public FluidSlot setAllowClickDrained(boolean allowClickDrained) {
        this.allowClickDrained = allowClickDrained;
        return this;
    }

    public FluidStacksResourceHandler getHandler() {
        return handler;
    }

    public FluidStack getFluid() {
        return handler != null ? handler.getResource(index).toStack(handler.getAmountAsInt(index)) : fluid;
    }
}
