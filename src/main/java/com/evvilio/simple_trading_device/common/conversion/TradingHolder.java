/*
 * Collects yield registrations and buy-side display entries, from suppliers or JSON objects, and
 * resolves them lazily. Registration methods only queue work and clear a built flag. The next
 * query (calculate, isRegistered, getAllEntries or getDisplayEntries) runs the matching build
 * step. That step resolves each queued supplier or JSON object into the existing map or list and
 * then empties the queues. Yield lookups are keyed by the Item or Fluid itself, and keys
 * registered through suppliers keep their first value.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.google.gson.JsonObject;
import com.evvilio.simple_trading_device.SimpleTradingDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class TradingHolder {
    /**
     * Pending supplier pairs; the suppliers are only called when buildYieldObjectMapIfNeeded runs.
     */
    private final List<YieldRegistration> yieldRegistrations = new ArrayList<>();
    private final List<Supplier<TradingBuyEntry>> displayEntrySuppliers = new ArrayList<>();
    /**
     * Deep copies of JSON objects whose type was input or both, waiting for the next yield build.
     */
    private final List<JsonObject> yieldJsonObjects = new ArrayList<>();
    /**
     * Deep copies of JSON objects whose type was output or both, waiting for the next display
     * build.
     */
    private final List<JsonObject> displayJsonObjects = new ArrayList<>();

    /**
     * Resolved yields in insertion order, keyed by whatever object the supplier or JSON produced;
     * calculate looks up an Item or Fluid here.
     */
    private Map<Object, TradingObject<?>> yieldObjectMap = new LinkedHashMap<>();
    private List<TradingBuyEntry> displayEntries = new ArrayList<>();
    /**
     * While false, the next query adds the pending registration lists to what was built before.
     */
    private boolean yieldBuilt = false;
    /**
     * Plays the same role as yieldBuilt, for display entries.
     */
    private boolean displayBuilt = false;

    /**
     * Return buy-side display entries.
     */
    public List<TradingBuyEntry> getDisplayEntries() {
        buildDisplayEntriesIfNeeded();
        return Collections.unmodifiableList(displayEntries);
    }

    public void registerYieldObjectMap(
            Supplier<?> objectSupplier,
            Supplier<? extends TradingObject<?>> tradingObjectSupplier
    ) {
        if (objectSupplier == null || tradingObjectSupplier == null) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder yield registration: supplier cannot be null.");
            return;
        }

        yieldRegistrations.add(new YieldRegistration(objectSupplier, tradingObjectSupplier));
        // Marks the map stale so the next query resolves this registration.
        yieldBuilt = false;
    }

    public void registerDisplayEntries(Supplier<TradingBuyEntry> tradingBuyEntrySupplier) {
        if (tradingBuyEntrySupplier == null) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder display registration: supplier cannot be null.");
            return;
        }

        displayEntrySuppliers.add(tradingBuyEntrySupplier);
        displayBuilt = false;
    }

    /**
     * Parse one json and register as:
     * input -> yield only, output -> display only, both -> add to both.
     */
    public boolean registerJsonObject(JsonObject jsonObject) {
        if (jsonObject == null) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: jsonObject cannot be null.");
            return false;
        }

        // The copy keeps later edits to the caller's object from changing what is parsed at build
        // time.
        JsonObject copy = jsonObject.deepCopy();
        String type;
        try {
            // Case and surrounding spaces are ignored, so " Both " matches both; a type value that
            // cannot be read as a string throws and is caught below.
            type = GsonHelper.getAsString(copy, "type", "").trim().toLowerCase(Locale.ROOT);
        } catch (RuntimeException e) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: invalid type field. Json: {}", copy, e);
            return false;
        }

        return switch (type) {
            case "input" -> {
                yieldJsonObjects.add(copy);
                yieldBuilt = false;
                yield true;
            }
            case "output" -> {
                displayJsonObjects.add(copy);
                displayBuilt = false;
                yield true;
            }
            case "both" -> {
                yieldJsonObjects.add(copy);
                // The same copy goes into both queues, and each build reads it independently.
                displayJsonObjects.add(copy);
                yieldBuilt = false;
                displayBuilt = false;
                yield true;
            }
            default -> {
                SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: unsupported type '{}'. Json: {}",
                        type.isEmpty() ? "<missing>" : type, copy);
                yield false;
            }
        };
    }

    public long calculate(ItemStack stack) {
        return calculate(stack.getItem(), stack);
    }

    public long calculate(FluidStack stack) {
        return calculate(stack.getFluid(), stack);
    }

    private long calculate(Object object, Object context) {
        buildYieldObjectMapIfNeeded();
        // The lookup is keyed by the Item or Fluid alone, so all stacks of one item share an entry
        // whatever their count.
        TradingObject<?> entry = yieldObjectMap.get(object);
        if (entry == null) {
            return 0L;
        }

        YieldCalculator calc = entry.getCalculator();
        // A calculator receives the stack as context and replaces the base yield. Without one, a
        // base yield of 50 returns 50 for any stack, and an unregistered key returns 0.
        return calc != null ? calc.calculate(entry, context) : entry.getBaseYield();
    }

    public boolean isRegistered(Item item) {
        buildYieldObjectMapIfNeeded();
        return yieldObjectMap.containsKey(item);
    }

    public boolean isRegistered(Fluid fluid) {
        buildYieldObjectMapIfNeeded();
        return yieldObjectMap.containsKey(fluid);
    }

    public Collection<TradingObject<?>> getAllEntries() {
        buildYieldObjectMapIfNeeded();
        return Collections.unmodifiableCollection(yieldObjectMap.values());
    }

    @FunctionalInterface
    public interface YieldCalculator {
        long calculate(TradingObject<?> entry, Object srcObject);
    }

    private void buildYieldObjectMapIfNeeded() {
        if (yieldBuilt) {
            return;
        }

        // The build starts from the previous map, so entries from earlier builds stay and newly
        // resolved ones are added after them.
        Map<Object, TradingObject<?>> resolvedYieldMap = new LinkedHashMap<>(yieldObjectMap);
        for (int i = 0; i < yieldRegistrations.size(); i++) {
            YieldRegistration registration = yieldRegistrations.get(i);
            Object object = TradingHolderHelper.resolveRequired(registration.objectSupplier(), "yield object", i);
            TradingObject<?> tradingObject = TradingHolderHelper.resolveRequired(registration.tradingObjectSupplier(), "yield trading object", i);
            // A null from either supplier skips this registration without stopping the rest.
            if (object == null || tradingObject == null) {
                continue;
            }
            // putIfAbsent keeps the first value for a key, whether it came from an earlier build
            // or an earlier registration in this pass.
            resolvedYieldMap.putIfAbsent(object, tradingObject);
        }

        for (JsonObject jsonObject : yieldJsonObjects) {
            try {
                // A failing JSON entry is logged and skipped while the remaining entries are still
                // read.
                TradingHolderHelper.deserializeJsonObjectToYieldObjectMap(jsonObject, resolvedYieldMap);
            } catch (RuntimeException e) {
                SimpleTradingDevice.LOGGER.error("Skip TradingHolder yield json entry: {}", e.getMessage(), e);
            }
        }

        // Swapping in the new map and clearing the queues resolves each queued item once, so a
        // later registration triggers only an incremental build.
        yieldObjectMap = resolvedYieldMap;
        yieldBuilt = true;
        yieldRegistrations.clear();
        yieldJsonObjects.clear();
    }

    private void buildDisplayEntriesIfNeeded() {
        if (displayBuilt) {
            return;
        }

        // Display entries accumulate: previous entries are copied and new ones appended, with
        // duplicates kept.
        List<TradingBuyEntry> resolvedDisplayEntries = new ArrayList<>(displayEntries);
        for (int i = 0; i < displayEntrySuppliers.size(); i++) {
            TradingBuyEntry entry = TradingHolderHelper.resolveRequired(displayEntrySuppliers.get(i), "display entry", i);
            if (entry == null) {
                continue;
            }
            resolvedDisplayEntries.add(entry);
        }

        for (JsonObject jsonObject : displayJsonObjects) {
            try {
                TradingHolderHelper.deserializeJsonObjectToDisplayEntries(jsonObject, resolvedDisplayEntries);
            } catch (RuntimeException e) {
                SimpleTradingDevice.LOGGER.error("Skip TradingHolder display json entry: {}", e.getMessage(), e);
            }
        }

        displayEntries = resolvedDisplayEntries;
        displayBuilt = true;
        displayEntrySuppliers.clear();
        displayJsonObjects.clear();
    }

    /**
     * Holds a key supplier with its trading-object supplier until build time.
     */
    private record YieldRegistration(
            Supplier<?> objectSupplier,
            Supplier<? extends TradingObject<?>> tradingObjectSupplier
    ) {
    }
}
