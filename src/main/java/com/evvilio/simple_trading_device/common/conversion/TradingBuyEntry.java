/*
 * Buy-side trade entry that wraps one trading object and builds a clickable UI element for it. A
 * server-side click reads the energy component on the held item and multiplies the object's base
 * yield by a multiple chosen from the modifier keys. It then inserts that many items, or that many
 * 1000-unit lots of fluid, into slot 1 of the matching handler within a transaction. The cost is
 * deducted only when the insert fully succeeds. The static factories always build resource-typed
 * objects with no calculator.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.gto.registrylib.util.entry.DataComponentTypeEntry;
import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.event.UIEvent;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.mapleutillib.api.resource.ObservableFluidResourceHandler;
import com.mapleutillib.api.resource.ObservableItemResourceHandler;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * Buy-side display entry.
 */
public record TradingBuyEntry(
        TradingObject<?> object
) {
    /**
     * Fluid units inserted for each multiple of a fluid buy.
     */
    private static final int BUCKET_AMOUNT = 1000;

    public static TradingBuyEntry ofItem(ItemStack stack, long yield, @Nullable List<Component> componentList) {
        return ofItem(ItemResource.of(stack), yield, componentList);
    }

    public static TradingBuyEntry ofItem(ItemResource resource, long yield, @Nullable List<Component> componentList) {
        return new TradingBuyEntry(new ItemResourceTradingObject(resource, yield, null, componentList));
    }

    public static TradingBuyEntry ofFluid(FluidStack stack, long yield, @Nullable List<Component> componentList) {
        return ofFluid(FluidResource.of(stack), yield, componentList);
    }

    public static TradingBuyEntry ofFluid(FluidResource resource, long yield, @Nullable List<Component> componentList) {
        return new TradingBuyEntry(new FluidResourceTradingObject(resource, yield, null, componentList));
    }

    public TradingType getType() {
        return object.getType();
    }

    @Nullable
    public ItemResource getItemResource() {
        // Null unless the wrapped object is an ITEM_RESOURCE, so an ItemTradingObject gives null
        // here.
        return object.getType() == TradingType.ITEM_RESOURCE ? (ItemResource) object.getObject() : null;
    }

    @Nullable
    public FluidResource getFluidResource() {
        return object.getType() == TradingType.FLUID_RESOURCE ? (FluidResource) object.getObject() : null;
    }

    public UIElement getUIElement(
            ItemStack holdItem,
            ObservableItemResourceHandler itemHandler,
            ObservableFluidResourceHandler fluidHandler,
            DataComponentTypeEntry<EnergyStorage> componentType
    ) {
        Button display = new Button().setText("");
        display.buttonStyle(style -> style.baseTexture(IGuiTexture.EMPTY)
                .hoverTexture(IGuiTexture.EMPTY)
                .pressedTexture(IGuiTexture.EMPTY));
        display.layout(l -> l.heightAuto().paddingAll(0));

        // The pressed modifier is encoded as a mask: Alt is 4, Ctrl is 2 and Shift is 1. They are
        // tested in that priority order, so only one bit is set, and getMultiple decodes this
        // mask.
        display.addEventListener("mouseDown", e ->
                e.modifiers = e.isAltDown() ? 4 : e.isCtrlDown() ? 2 : e.isShiftDown() ? 1 : 0);
        display.setOnServerClick(e -> {
            EnergyStorage energy = componentType.get(holdItem);
            // Nothing happens when the held item carries no energy component.
            if (energy == null) {
                return;
            }

            int currentMultiple = getMultiple(e);
            // The cost scales with the multiple; for example, a base yield of 50 with Alt held
            // costs 3200. With too little stored energy, nothing is inserted.
            long cost = object.getBaseYield() * currentMultiple;
            if (energy.storage() < cost) {
                return;
            }

            boolean success = switch (getType()) {
                case ITEM_RESOURCE -> insertItemToOutput(itemHandler, getItemResource(), currentMultiple);
                // The fluid amount counts 1000 units per multiple, so holding Shift (multiple 4)
                // requests 4000.
                case FLUID_RESOURCE -> insertFluidToOutput(fluidHandler, getFluidResource(), currentMultiple * BUCKET_AMOUNT);
                default -> false;
            };
            if (success) {
                // Energy is taken only after a full insert, and changeStorage keeps the result at
                // zero or above.
                componentType.set(holdItem, energy.changeStorage(-cost));
            }
        });

        // The wrapped object's own element is the button's only visible content, because the
        // button's text and textures are empty.
        display.addChild(object.getUIElement());

        return display;
    }

    private static int getMultiple(UIEvent event) {
        // Maps the mask to a multiple: bit 4 gives 64, bit 2 or 8 gives 8, bit 1 gives 4, and no
        // bit gives 1. For example, Ctrl sets 2, and 2 & 10 is nonzero, so the multiple is 8.
        return (event.modifiers & 4) != 0 ? 64 : (event.modifiers & 10) != 0 ? 8 : (event.modifiers & 1) != 0 ? 4 : 1;
    }

    private boolean insertItemToOutput(ObservableItemResourceHandler handler, ItemResource resource, int addCount) {
        if (resource == null || resource.isEmpty()) {
            return false;
        }

        try (Transaction transaction = Transaction.openRoot()) {
            // The insert goes into slot 1. A short insert returns before commit, so the
            // transaction rolls back and no partial stack remains.
            int inserted = handler.insert(1, resource, addCount, transaction);
            if (inserted != addCount) {
                return false;
            }

            transaction.commit();
            return true;
        }
    }

    private boolean insertFluidToOutput(ObservableFluidResourceHandler handler, FluidResource resource, int addAmount) {
        if (resource == null || resource.isEmpty()) {
            return false;
        }

        try (Transaction transaction = Transaction.openRoot()) {
            // Same rule as the item path: the insert goes into slot 1 and is committed only when
            // the full amount fits.
            int inserted = handler.insert(1, resource, addAmount, transaction);
            if (inserted != addAmount) {
                return false;
            }

            transaction.commit();
            return true;
        }
    }

    public static UIElement getEmptyUIElement() {
        // Empty 36-by-18 placeholder with no click behavior.
        return new UIElement().layout(l -> l.height(18).width(36));
    }
}
