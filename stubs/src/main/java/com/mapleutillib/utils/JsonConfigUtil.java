// Stand-in for mapleutillib's JsonConfigUtil (library: small, working): reads a JSON array from the config folder.
package com.mapleutillib.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLLoader;

import org.slf4j.Logger;

public final class JsonConfigUtil {
    private static final Logger LOGGER = LogUtils.getLogger();

    private JsonConfigUtil() {
    }

    /**
     * Reads config/folder/file under the game directory. A missing file, bad JSON or a root that is not
     * an array is logged and gives an empty array.
     */
    public static JsonArray loadJsonArray(String folder, String file) {
        Path path = FMLLoader.getGamePath().resolve("config").resolve(folder).resolve(file);
        if (!Files.exists(path)) {
            LOGGER.info("No JSON config at {}.", path);
            return new JsonArray();
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (root.isJsonArray()) {
                return root.getAsJsonArray();
            }
            LOGGER.error("JSON config {} is not an array.", path);
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Cannot read JSON config {}: {}", path, e.getMessage());
        }
        return new JsonArray();
    }
}
