/*
 * Reads trading_devices.json from the simple_trading_device config into device definitions, each
 * with an id, a holder name and a maximum storage. Elements that are not objects, or that fail
 * validation, are left out. The log line compares the parsed count with the total number of
 * elements.
 */
package com.evvilio.simple_trading_device.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.mapleutillib.utils.JsonConfigUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.GsonHelper;

public final class TradingDeviceJsonConfig {
    private static final String FILE_NAME = "trading_devices.json";

    private TradingDeviceJsonConfig() {
    }

    public static List<TradingDeviceDefinition> load() {
        JsonArray jsonArray = JsonConfigUtil.loadJsonArray("simple_trading_device", FILE_NAME);
        List<TradingDeviceDefinition> definitions = new ArrayList<>(jsonArray.size());
        // Elements that are not objects are dropped without a warning but still count in the total
        // that is logged.
        for (JsonElement element : jsonArray) {
            if (element.isJsonObject()) {
                addDefinition(definitions, element.getAsJsonObject());
            }
        }
        SimpleTradingDevice.LOGGER.info("Trading device JSON config loaded: {}/{} definitions parsed.", definitions.size(), jsonArray.size());
        return definitions;
    }

    private static void addDefinition(List<TradingDeviceDefinition> definitions, JsonObject jsonObject) {
        // Missing fields default to "" or 0, so they fail validation below instead of throwing.
        // Values are trimmed, so an id of only spaces counts as blank.
        String id = GsonHelper.getAsString(jsonObject, "id", "").trim();
        String holder = GsonHelper.getAsString(jsonObject, "holder", "").trim();
        // A missing, zero or negative maxStorage, such as -5, causes the entry to be skipped.
        long maxStorage = GsonHelper.getAsLong(jsonObject, "maxStorage", 0L);
        // The id must be a plain path without a namespace separator
        if (id.isBlank() || id.indexOf(':') >= 0 || holder.isBlank() || maxStorage <= 0) {
            SimpleTradingDevice.LOGGER.warn("Skip trading device config: required fields are id, holder, maxStorage. Json: {}", jsonObject);
            return;
        }
        definitions.add(new TradingDeviceDefinition(id, holder, maxStorage));
    }

    /**
     * Holds only validated values: an id that is not blank and has no ':', a holder that is not
     * blank, and a maxStorage greater than 0.
     */
    public record TradingDeviceDefinition(
            String id,
            String holder,
            long maxStorage
    ) {
    }
}
