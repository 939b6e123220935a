// Stand-in for Minecraft's GsonHelper (plain): typed JSON member access; a missing or mistyped member throws.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Error messages here quote the offending element itself, where Minecraft's GsonHelper describes
 * it by its JSON type instead; the member checks and the exception type are the same.
 */
public final class GsonHelper {
    private GsonHelper() {
    }

    public static String getAsString(JsonObject object, String name) {
        JsonElement element = require(object, name, "a string");
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + name + " to be a string, was " + element);
        }
        return element.getAsString();
    }

    public static String getAsString(JsonObject object, String name, String fallback) {
        return object.has(name) ? getAsString(object, name) : fallback;
    }

    public static long getAsLong(JsonObject object, String name) {
        JsonElement element = require(object, name, "a long");
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + name + " to be a long, was " + element);
        }
        return element.getAsLong();
    }

    public static long getAsLong(JsonObject object, String name, long fallback) {
        return object.has(name) ? getAsLong(object, name) : fallback;
    }

    public static JsonObject getAsJsonObject(JsonObject object, String name) {
        JsonElement element = require(object, name, "a JsonObject");
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
        }
        return element.getAsJsonObject();
    }

    public static JsonArray getAsJsonArray(JsonObject object, String name) {
        JsonElement element = require(object, name, "a JsonArray");
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + element);
        }
        return element.getAsJsonArray();
    }

    private static JsonElement require(JsonObject object, String name, String expected) {
        if (!object.has(name)) {
            throw new JsonSyntaxException("Missing " + name + ", expected to find " + expected);
        }
        return object.get(name);
    }
}
