/*
 * Loads the mod once into a temporary game directory, then checks what that load left behind. The
 * checks cover the shell and the twelve devices with their energy components and empty
 * inventories, the device tag, the config file written with its default, the built-in trade
 * yields, the creative tab's order and icon, and the config screen. All tests share the registries
 * and the container filled by that single load, and none of them changes the loaded state.
 */
package com.evvilio.simple_trading_device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvilio.simple_trading_device.common.STDDataComponent;
import com.evvilio.simple_trading_device.common.STDItemTags;
import com.evvilio.simple_trading_device.common.STDTab;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.evvilio.simple_trading_device.common.component.FluidInventory;
import com.evvilio.simple_trading_device.common.component.ItemInventory;
import com.evvilio.simple_trading_device.common.data.TradingHolderRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod loaded as the launcher's client mode loads it, with the default config.
 */
class ModLoadTest {
    /**
     * JUnit fills a static TempDir before the BeforeAll method runs, so the one-time load below
     * can point the game at it; the config check reads the file back from here.
     */
    @TempDir
    static Path gameDir;
    /**
     * Kept from the load so configButtonOpensConfigurationScreen can open the screen for this
     * mod's container.
     */
    static ModContainer container;

    @BeforeAll
    static void load() {
        // The game path is set before the load so files the load writes resolve against the
        // temporary directory rather than a shared one.
        FMLLoader.setGamePath(gameDir);
        container = Launcher.loadMod(true);
    }

    static Item item(String name) {
        return BuiltInRegistries.ITEM.get(SimpleTradingDevice.id(name));
    }

    @Test
    void registersShellAndBuiltInDevices() throws Exception {
        // Each value is the expected second argument of the device's default EnergyStorage, whose
        // first argument is 0 on a fresh stack; LinkedHashMap keeps the twelve devices in the
        // listed order, so failures come out in that order.
        Map<String, Long> devices = new LinkedHashMap<>();
        devices.put("common_trading_device", 100_000L);
        devices.put("building_trading_device", 150_000L);
        devices.put("minerals_trading_device", 2_000_000L);
        devices.put("farming_trading_device", 100_000L);
        devices.put("food_trading_device", 100_000L);
        devices.put("mob_drops_trading_device", 250_000L);
        devices.put("redstone_trading_device", 500_000L);
        devices.put("utility_trading_device", 500_000L);
        devices.put("equipment_trading_device", 5_000_000L);
        devices.put("nether_trading_device", 2_000_000L);
        devices.put("end_trading_device", 5_000_000L);
        devices.put("treasure_trading_device", 10_000_000L);

        // The shell is checked through its item default of 64, unlike the devices, which are
        // checked as stacks that hold one each.
        assertEquals(64, item("trading_device_shell").getDefaultMaxStackSize());
        devices.forEach((name, max) -> {
            ItemStack stack = new ItemStack(item(name));
            assertEquals(1, stack.getMaxStackSize(), name);
            // EnergyStorage is compared by equality, so the capacity must match exactly: a fresh
            // minerals_trading_device must carry EnergyStorage(0, 2_000_000).
            assertEquals(new EnergyStorage(0, max), STDDataComponent.ENERGY_STORAGE.get(stack), name);
            // Each fresh stack must already carry both inventory components; if get returned null
            // here, the test would fail with a NullPointerException rather than an assertion
            // message.
            assertTrue(STDDataComponent.ITEM_INVENTORY.get(stack).isEmpty(), name);
            assertTrue(STDDataComponent.FLUID_INVENTORY.get(stack).isEmpty(), name);
            assertTrue(stack.is(STDItemTags.TRADING_DEVICES), name);
        });
        // The tag covers devices only, so anything that finds devices by this tag leaves the shell
        // out.
        assertFalse(new ItemStack(item("trading_device_shell")).is(STDItemTags.TRADING_DEVICES));
        // Besides being empty, the default components must equal the shared EMPTY constants; one
        // device is enough to check this.
        assertEquals(ItemInventory.EMPTY, STDDataComponent.ITEM_INVENTORY.get(new ItemStack(item("minerals_trading_device"))));
        assertEquals(FluidInventory.EMPTY, STDDataComponent.FLUID_INVENTORY.get(new ItemStack(item("minerals_trading_device"))));
        // A device name beyond the built-in twelve must not be registered under the default
        // config.
        assertNull(item("additional_trading_device_0"));

        // Files.readString throws if the load did not write the file, which fails the test before
        // the content check runs.
        String config = Files.readString(gameDir.resolve("config/simple_trading_device/simple_trading_device.yaml"));
        // The exact text fixes the section name, the comment line and the two-space indent;
        // passing config as the message prints the whole file on failure.
        assertTrue(config.contains("general:\n  # Register built-in basic trading device? Default: true\n  enableBuiltInTradingDevices: true\n"), config);
    }

    @Test
    void fillsBuiltInTradeTables() {
        // Yields come from the shared holders filled during the load: one diamond yields 512 in
        // the minerals table.
        assertEquals(512, TradingHolderRegistry.getOrCreateHolder("minerals").calculate(new ItemStack(Items.DIAMOND)));
        // The stack is 1000 millibuckets, one bucket, of lava, and the nether table gives 64 for
        // it.
        assertEquals(64, TradingHolderRegistry.getOrCreateHolder("nether").calculate(new FluidStack(Fluids.LAVA, 1000)));
        assertEquals(145, TradingHolderRegistry.getOrCreateHolder("equipment").calculate(new ItemStack(Items.IRON_SWORD)));
        // An item that is missing from a table, such as dirt in the minerals table, yields 0
        // instead of failing.
        assertEquals(0, TradingHolderRegistry.getOrCreateHolder("minerals").calculate(new ItemStack(Items.DIRT)));
    }

    @Test
    void tabListsShellThenDevicesWithMineralsIcon() {
        CreativeModeTab tab = STDTab.TAB_TRADING_DEVICES.get();
        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // Thirteen entries: the shell first, then the twelve devices in the same order as the map
        // in registersShellAndBuiltInDevices, from common at index 1 to treasure at index 12.
        assertEquals(13, items.size());
        assertEquals(item("trading_device_shell"), items.get(0));
        assertEquals(item("common_trading_device"), items.get(1));
        assertEquals(item("treasure_trading_device"), items.get(12));
        // The icon is the minerals device, not the first item listed in the tab.
        assertEquals(item("minerals_trading_device"), tab.getIconItem().getItem());
    }

    @Test
    void configButtonOpensConfigurationScreen() {
        Screen screen = Launcher.openConfigScreen(container, new Screen(Component.literal("Mods")));
        assertInstanceOf(ConfigurationScreen.class, screen);
        // The screen's title must carry the mod id as its only argument, which ties the screen to
        // this mod.
        assertEquals(List.of(SimpleTradingDevice.MODID), screen.getTitle().getArgs());
    }
}
