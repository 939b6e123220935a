/*
 * Turns one JSON trading entry into an item or fluid key, a TradingObject for yield lookup and a
 * TradingBuyEntry for display. The entry must name exactly one of "item" or "fluid" and carry a
 * positive yield. Both public methods share the private parser and differ only in which part of
 * the result they store. An invalid entry is logged and skipped, so the target collection is left
 * unchanged. resolveRequired is a separate helper for callers that build entries from suppliers.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class TradingHolderHelper {
    /**
     * Added to fluid JSON that has no "amount" field, so the fluid codec gets a complete stack.
     */
    private static final int DEFAULT_FLUID_AMOUNT = 1000;

    private TradingHolderHelper() {
    }

    /**
     * Keys by the bare Item or Fluid, so a later entry for the same item or fluid replaces the
     * earlier one, even if its stack components differ.
     */
    public static void deserializeJsonObjectToYieldObjectMap(JsonObject jsonObject, Map<Object, TradingObject<?>> targetMap) {
        JsonTradingEntry entry = deserializeJsonObject(jsonObject);
        if (entry == null) {
            return;
        }
        targetMap.put(entry.object(), entry.tradingObject());
    }

    /**
     * Appends the display entry built from the full parsed stack; duplicates are appended as
     * separate entries.
     */
    public static void deserializeJsonObjectToDisplayEntries(JsonObject jsonObject, List<TradingBuyEntry> targetEntries) {
        JsonTradingEntry entry = deserializeJsonObject(jsonObject);
        if (entry == null) {
            return;
        }
        targetEntries.add(entry.displayEntry());
    }

    @Nullable
    static <T> T resolveRequired(Supplier<? extends T> supplier, String entryType, int index) {
        T value = supplier.get();
        if (value == null) {
            SimpleTradingDevice.LOGGER.error(
                    "Skip TradingHolder {} at index {}: supplier returned null.",
                    entryType,
                    index
            );
        }
        return value;
    }

    @Nullable
    private static JsonTradingEntry deserializeJsonObject(JsonObject jsonObject) {
        boolean hasItem = jsonObject.has("item");
        boolean hasFluid = jsonObject.has("fluid");
        if (hasItem && hasFluid) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: cannot define both item and fluid. Json: {}", jsonObject);
            return null;
        }
        if (!hasItem && !hasFluid) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: missing required field item/fluid. Json: {}", jsonObject);
            return null;
        }

        // "yield" is checked before "baseYield", so if both are present "yield" wins. A
        // non-numeric value makes GsonHelper throw instead of returning null.
        Long baseYield = getRequiredLong(jsonObject, "yield", "baseYield");
        if (baseYield == null) {
            return null;
        }
        if (baseYield <= 0) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: yield must be greater than 0. Json: {}", jsonObject);
            return null;
        }

        // Null when neither "tooltip" nor "tooltips" adds anything.
        List<Component> componentList = getComponentList(jsonObject);
        if (hasItem) {
            // Parse errors are logged and any partial result is kept; otherwise the stack falls
            // back to EMPTY, so both bad JSON and an empty stack end at the check below.
            ItemStack stack = ItemStack.OPTIONAL_CODEC.parse(JsonOps.INSTANCE, GsonHelper.getAsJsonObject(jsonObject, "item"))
                    .resultOrPartial(message -> SimpleTradingDevice.LOGGER.error("Invalid TradingHolder item stack json: {}", message))
                    .orElse(ItemStack.EMPTY);
            if (stack.isEmpty()) {
                SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: item stack is empty. Json: {}", jsonObject);
                return null;
            }
            // The key keeps only the Item, dropping count and components; the display entry keeps
            // the whole stack.
            Item item = stack.getItem();
            return new JsonTradingEntry(
                    item,
                    new ItemTradingObject(item, baseYield, null, componentList),
                    TradingBuyEntry.ofItem(stack, baseYield, componentList)
            );
        }

        JsonObject fluidJson = GsonHelper.getAsJsonObject(jsonObject, "fluid");
        // Copied before "amount" is added, so the caller's JSON is not changed. For example,
        // {"id":"minecraft:water"} is parsed with amount 1000.
        if (!fluidJson.has("amount")) {
            fluidJson = fluidJson.deepCopy();
            fluidJson.addProperty("amount", DEFAULT_FLUID_AMOUNT);
        }
        FluidStack stack = FluidStack.OPTIONAL_CODEC.parse(JsonOps.INSTANCE, fluidJson)
                .resultOrPartial(message -> SimpleTradingDevice.LOGGER.error("Invalid TradingHolder fluid stack json: {}", message))
                .orElse(FluidStack.EMPTY);
        if (stack.isEmpty()) {
            SimpleTradingDevice.LOGGER.error("Skip TradingHolder json entry: fluid stack is empty. Json: {}", jsonObject);
            return null;
        }
        Fluid fluid = stack.getFluid();
        return new JsonTradingEntry(
                fluid,
                new FluidTradingObject(fluid, baseYield, null, componentList),
                TradingBuyEntry.ofFluid(stack, baseYield, componentList)
        );
    }

    @Nullable
    private static Long getRequiredLong(JsonObject jsonObject, String... names) {
        for (String name : names) {
            if (jsonObject.has(name)) {
                return GsonHelper.getAsLong(jsonObject, name);
            }
        }
        SimpleTradingDevice.LOGGER.error(
                "Skip TradingHolder json entry: missing required field {}. Json: {}",
                String.join("/", names),
                jsonObject
        );
        return null;
    }

    /**
     * Puts the single "tooltip" string first, then each element of "tooltips" in array order.
     */
    private static List<Component> getComponentList(JsonObject jsonObject) {
        List<Component> components = new ArrayList<>();
        if (jsonObject.has("tooltip")) {
            components.add(Component.literal(GsonHelper.getAsString(jsonObject, "tooltip")));
        }
        if (jsonObject.has("tooltips")) {
            JsonArray tooltips = GsonHelper.getAsJsonArray(jsonObject, "tooltips");
            for (JsonElement tooltip : tooltips) {
                addTooltipComponent(components, tooltip);
            }
        }
        return components.isEmpty() ? null : components;
    }

    private static void addTooltipComponent(List<Component> components, @Nullable JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        // Primitives become their string value, so a number 5 becomes "5"; objects and arrays
        // become their raw JSON text. All of these are literal text and are not translated.
        components.add(Component.literal(element.isJsonPrimitive() ? element.getAsString() : element.toString()));
    }

    private record JsonTradingEntry(Object object, TradingObject<?> tradingObject, TradingBuyEntry displayEntry) {
    }
}
