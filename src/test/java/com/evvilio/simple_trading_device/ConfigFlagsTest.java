/*
 * Writes a YAML config with all four flags changed, plus device and holder JSON files, into a
 * temporary game directory, then starts the mod once before the test runs, so registration reads
 * those files. The single test then checks the results: built-in devices are absent, the shell and
 * ten additional devices are present, the JSON device is registered with its storage, and holder
 * JSON is ignored. It also checks that the tab icon and tab contents come from the devices that
 * are left, and that the YAML file on disk ends up with comment lines above the flags.
 */
package com.evvilio.simple_trading_device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvilio.simple_trading_device.common.STDDataComponent;
import com.evvilio.simple_trading_device.common.STDTab;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.evvilio.simple_trading_device.common.data.TradingHolderRegistry;
import com.evvilio.simple_trading_device.config.STDModConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each of the four flags, edited in the YAML file, changes what the next start registers.
 */
class ConfigFlagsTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void load() throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("config/simple_trading_device"));
        // The files have to exist under config/simple_trading_device before loadMod runs, because
        // the mod reads them at start.
        Files.writeString(dir.resolve("simple_trading_device.yaml"), """
                general:
                  enableBuiltInTradingDevices: false
                  enableTradingHolderJsonConfig: false
                  enableTradingDeviceJsonConfig: true
                  enableAdditionalTradingDevice: true
                """);
        // This file is read because enableTradingDeviceJsonConfig is true; the holder file below
        // is written but ignored because enableTradingHolderJsonConfig is false.
        Files.writeString(dir.resolve("trading_devices.json"), """
                [{"id": "my_shop_device", "holder": "my_shop", "maxStorage": 50000}]
                """);
        Files.writeString(dir.resolve("trading_holder_entries.json"), """
                [{"holder": "my_shop", "type": "both", "item": {"id": "minecraft:apple"}, "yield": 5}]
                """);
        // setGamePath has to come before loadMod so that the config is looked up in the temporary
        // directory.
        FMLLoader.setGamePath(gameDir);
        Launcher.loadMod(false);
    }

    static Item item(String name) {
        return BuiltInRegistries.ITEM.get(SimpleTradingDevice.id(name));
    }

    @Test
    void editedFlagsChangeWhatRegisters() throws Exception {
        assertFalse(STDModConfig.INSTANCE.general.enableBuiltInTradingDevices);
        assertNull(item("minerals_trading_device"));
        // The shell is still registered while built-in devices are off.
        assertNotNull(item("trading_device_shell"));
        // The minerals holder can still be fetched, but with built-ins off it has no diamond
        // entry, so calculate returns 0.
        assertEquals(0, TradingHolderRegistry.getOrCreateHolder("minerals").calculate(new ItemStack(Items.DIAMOND)));

        // The ten additional devices are numbered 0 to 9, and each starts at 0 energy with a max
        // of 100,000,000.
        for (int i = 0; i < 10; i++) {
            Item additional = item("additional_trading_device_" + i);
            assertEquals(new EnergyStorage(0, 100_000_000L), STDDataComponent.ENERGY_STORAGE.get(new ItemStack(additional)));
        }

        Item jsonDevice = item("my_shop_device");
        // maxStorage 50000 from the JSON becomes the max, and storage starts at 0.
        assertEquals(new EnergyStorage(0, 50_000L), STDDataComponent.ENERGY_STORAGE.get(new ItemStack(jsonDevice)));
        // Holder JSON is off, so the apple entry is not read.
        assertFalse(TradingHolderRegistry.getOrCreateHolder("my_shop").isRegistered(Items.APPLE));
        // Built-ins are off, so the icon falls back to the first JSON device.
        assertEquals(jsonDevice, STDTab.getIcon().getItem());
        // One shell, ten additional devices and one JSON device give 12 display items.
        assertEquals(1 + 10 + 1, STDTab.TAB_TRADING_DEVICES.get().getDisplayItems().size());

        String yaml = Files.readString(gameDir.resolve("config/simple_trading_device/simple_trading_device.yaml"));
        // The read-back file has a comment line right above the key and still holds the edited
        // false value, indented under general.
        assertTrue(yaml.contains("# Register built-in basic trading device? Default: true\n  enableBuiltInTradingDevices: false"), yaml);
    }
}
