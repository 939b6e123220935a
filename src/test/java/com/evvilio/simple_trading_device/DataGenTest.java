/*
 * Runs the launcher in data mode with an output directory, then parses the generated JSON files to
 * check lang entries in two languages, crafting recipes and their unlock advancement, layered item
 * models, and the trading devices tag. The config disables built-in devices, yet their names,
 * recipes and tag entries are still generated, so data generation does not follow that flag. The
 * additional devices get names and tag entries but no recipe.
 */
package com.evvilio.simple_trading_device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The launcher's data mode writes lang, recipes, models and the tag.
 */
class DataGenTest {
    /**
     * Holds the config that the launcher reads through --gameDir.
     */
    @TempDir
    static Path gameDir;
    /**
     * Generated files are written here, kept apart from the game directory.
     */
    @TempDir
    static Path out;

    /**
     * Parses a file under the output directory as a JSON object; it throws if the file was not
     * generated.
     */
    static JsonObject read(String path) throws Exception {
        return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
    }

    @Test
    void dataModeWritesGeneratedFiles() throws Exception {
        // The config says no built-in devices; data generation writes them anyway.
        Path config = Files.createDirectories(gameDir.resolve("config/simple_trading_device"));
        Files.writeString(config.resolve("simple_trading_device.yaml"), "general:\n  enableBuiltInTradingDevices: false\n");
        // The first argument picks data mode and the second is the output root; --gameDir points
        // config loading at the temporary directory.
        Launcher.main(new String[]{"data", out.toString(), "--gameDir", gameDir.toString()});

        String assets = "assets/simple_trading_device/";
        String data = "data/simple_trading_device/";
        JsonObject en = read(assets + "lang/en_us.json");
        assertEquals("Trading Device Shell", en.get("item.simple_trading_device.trading_device_shell").getAsString());
        assertEquals("Additional Trading Device 9", en.get("item.simple_trading_device.additional_trading_device_9").getAsString());
        assertEquals("Simple Trading Devices", en.get("itemGroup.simple_trading_device.simple_trading_devices").getAsString());
        assertEquals("Energy: %d / %d", en.get("tooltip.trading_device.energy").getAsString());
        JsonObject cn = read(assets + "lang/zh_cn.json");
        assertEquals("矿物交易器", cn.get("item.simple_trading_device.minerals_trading_device").getAsString());
        assertEquals("简易交易器", cn.get("itemGroup.simple_trading_device.simple_trading_devices").getAsString());
        assertEquals("价格: %d", cn.get("tooltip.conversion.price").getAsString());

        JsonObject shell = read(data + "recipe/make_trading_device_shell.json");
        // One shell recipe yields 8 shells.
        assertEquals(8, shell.getAsJsonObject("result").get("count").getAsInt());
        assertEquals("minecraft:iron_block", shell.getAsJsonObject("key").get("I").getAsString());
        JsonObject minerals = read(data + "recipe/make_minerals_trading_device.json");
        // The pattern is stored as three row strings: eight shells around one diamond in the
        // centre.
        assertEquals("[\"III\",\"IAI\",\"III\"]", minerals.getAsJsonArray("pattern").toString());
        assertEquals("minecraft:diamond", minerals.getAsJsonObject("key").get("A").getAsString());
        assertEquals("simple_trading_device:trading_device_shell", minerals.getAsJsonObject("key").get("I").getAsString());
        // The unlock criterion uses the tick trigger, matching STDRecipe's
        // UNCONDITIONAL_CRITERION, so the recipe unlocks on a player's first tick.
        assertEquals("minecraft:tick", read(data + "advancement/recipes/make_minerals_trading_device.json")
                .getAsJsonObject("criteria").getAsJsonObject("unlocked").get("trigger").getAsString());
        // The additional devices have no crafting recipe.
        assertFalse(Files.exists(out.resolve(data + "recipe/make_additional_trading_device_0.json")));

        // The utility device model stacks three layers: the device base, the shell, then a vanilla
        // compass frame.
        JsonObject layers = read(assets + "models/item/utility_trading_device.json").getAsJsonObject("textures");
        assertEquals("simple_trading_device:item/trading_device", layers.get("layer0").getAsString());
        assertEquals("simple_trading_device:item/trading_device_shell", layers.get("layer1").getAsString());
        assertEquals("minecraft:item/compass_18", layers.get("layer2").getAsString());
        assertEquals("simple_trading_device:item/trading_device_shell",
                read(assets + "models/item/trading_device_shell.json").getAsJsonObject("textures").get("layer0").getAsString());

        JsonArray tag = read(data + "tags/item/trading_devices.json").getAsJsonArray("values");
        // The tag has 22 values: twelve other devices plus the ten additional devices.
        assertEquals(12 + 10, tag.size());
        assertTrue(tag.toString().contains("\"simple_trading_device:treasure_trading_device\""));
    }
}
