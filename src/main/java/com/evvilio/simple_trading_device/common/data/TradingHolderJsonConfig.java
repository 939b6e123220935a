/*
 * Loads trading_holder_entries.json and registers its entries into named TradingHolders through
 * TradingHolderRegistry. Each top-level object names a holder, which is created on first use. The
 * object either lists entries in an "entries" array or is itself a single entry. Successful
 * registrations are summed across all objects and logged against the number of top-level elements.
 */
package com.evvilio.simple_trading_device.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.evvilio.simple_trading_device.common.conversion.TradingHolder;
import com.mapleutillib.utils.JsonConfigUtil;

import net.minecraft.util.GsonHelper;

public final class TradingHolderJsonConfig {
    private static final String FILE_NAME = "trading_holder_entries.json";

    private TradingHolderJsonConfig() {
    }

    public static void init() {
        JsonArray jsonArray = JsonConfigUtil.loadJsonArray("simple_trading_device", FILE_NAME);
        int successCount = 0;
        for (JsonElement element : jsonArray) {
            if (element.isJsonObject()) {
                successCount += registerHolderConfig(element.getAsJsonObject());
            }
        }
        SimpleTradingDevice.LOGGER.info("Trading holder JSON config loaded: {}/{} entries registered.", successCount, jsonArray.size());
    }

    private static int registerHolderConfig(JsonObject jsonObject) {
        String holderName = GsonHelper.getAsString(jsonObject, "holder", "").trim();
        // A missing or blank holder name skips the whole object, including any entries it lists.
        if (holderName.isBlank()) {
            SimpleTradingDevice.LOGGER.warn("Skip trading holder config: holder is null or blank. Json: {}", jsonObject);
            return 0;
        }

        // getOrCreateHolder lets several top-level objects with the same holder name add to one
        // holder.
        TradingHolder holder = TradingHolderRegistry.getOrCreateHolder(holderName);
        if (jsonObject.has("entries")) {
            // When "entries" is present, any item or fluid fields on the top-level object itself
            // are not registered.
            return registerEntries(holder, GsonHelper.getAsJsonArray(jsonObject, "entries"));
        }
        // In the single-entry form the whole object, including its "holder" key, is passed to the
        // holder.
        return holder.registerJsonObject(jsonObject) ? 1 : 0;
    }

    private static int registerEntries(TradingHolder holder, JsonArray entries) {
        int successCount = 0;
        for (JsonElement entry : entries) {
            // Elements that are not objects are skipped without a log message; an entry counts
            // only when registerJsonObject returns true.
            if (entry.isJsonObject() && holder.registerJsonObject(entry.getAsJsonObject())) {
                successCount++;
            }
        }
        return successCount;
    }
}
