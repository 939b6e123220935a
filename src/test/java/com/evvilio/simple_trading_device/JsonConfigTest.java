/*
 * Writes a YAML file that turns on device JSON, plus holder and device JSON files that mix valid
 * entries with malformed ones, then starts the mod once. The tests check that holder entries of
 * type both, input and output become sell and buy trades. They also check that the one valid
 * device registers with its storage, and that each bad entry is dropped while the rest still load.
 */
package com.evvilio.simple_trading_device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvilio.simple_trading_device.common.STDDataComponent;
import com.evvilio.simple_trading_device.common.STDRegistration;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.evvilio.simple_trading_device.common.conversion.TradingBuyEntry;
import com.evvilio.simple_trading_device.common.conversion.TradingHolder;
import com.evvilio.simple_trading_device.common.conversion.TradingObject;
import com.evvilio.simple_trading_device.common.data.TradingHolderRegistry;

import com.gto.registrylib.util.entry.ItemEntry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The README's JSON examples plus entries that must be skipped, read at start.
 */
class JsonConfigTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void load() throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("config/simple_trading_device"));
        // Only the device JSON flag is set; the holder file below is still read, so the other
        // flags keep their defaults.
        Files.writeString(dir.resolve("simple_trading_device.yaml"), "general:\n  enableTradingDeviceJsonConfig: true\n");
        // Entries come either flat with their own holder key or grouped under entries. "
        // Skip-Rules " is later looked up as skip_rules. In that group only the clay_ball entry is
        // valid; the others have both item and fluid, neither, no yield, a zero yield, the unknown
        // type sell, an unknown item id, or a text yield.
        Files.writeString(dir.resolve("trading_holder_entries.json"), """
                [
                  {"holder": "minerals", "type": "both", "item": {"id": "minecraft:diamond"}, "yield": 600},
                  {"holder": "my_shop", "entries": [
                    {"type": "input", "fluid": {"id": "minecraft:water"}, "yield": 2, "tooltip": "per bucket"},
                    {"type": "output", "item": {"id": "minecraft:apple", "count": 4}, "baseYield": 20}
                  ]},
                  {"holder": " Skip-Rules ", "entries": [
                    {"type": "input", "item": {"id": "minecraft:stone"}, "fluid": {"id": "minecraft:water"}, "yield": 1},
                    {"type": "input", "yield": 1},
                    {"type": "input", "item": {"id": "minecraft:dirt"}},
                    {"type": "input", "item": {"id": "minecraft:sand"}, "yield": 0},
                    {"type": "sell", "item": {"id": "minecraft:gravel"}, "yield": 1},
                    {"type": "input", "item": {"id": "minecraft:no_such_item"}, "yield": 1},
                    {"type": "input", "item": {"id": "minecraft:flint"}, "yield": "many"},
                    {"type": "input", "item": {"id": "minecraft:clay_ball"}, "yield": 3, "tooltips": ["a", null, {"b": 1}]}
                  ]},
                  {"holder": "  ", "type": "input", "item": {"id": "minecraft:stick"}, "yield": 1}
                ]
                """);
        // Only my_shop_device is valid; the blank id, the minecraft namespace id, the empty
        // holder, the zero maxStorage and the non-object entry are all skipped.
        Files.writeString(dir.resolve("trading_devices.json"), """
                [
                  {"id": "my_shop_device", "holder": "my_shop", "maxStorage": 50000},
                  {"id": " ", "holder": "my_shop", "maxStorage": 1},
                  {"id": "minecraft:bad", "holder": "my_shop", "maxStorage": 1},
                  {"id": "no_holder", "holder": "", "maxStorage": 1},
                  {"id": "no_storage", "holder": "my_shop", "maxStorage": 0},
                  "not an object"
                ]
                """);
        FMLLoader.setGamePath(gameDir);
        Launcher.loadMod(false);
    }

    static Item item(String name) {
        return BuiltInRegistries.ITEM.get(SimpleTradingDevice.id(name));
    }

    @Test
    void holderEntriesBecomeSellableAndBuyableTrades() {
        TradingHolder minerals = TradingHolderRegistry.getOrCreateHolder("minerals");
        // The JSON entry replaces the built-in diamond (512) and adds a buy entry.
        assertEquals(600, minerals.calculate(new ItemStack(Items.DIAMOND)));
        // The both type also adds a buy entry, which comes last among the display entries.
        assertEquals(600, minerals.getDisplayEntries().getLast().object().getBaseYield());

        TradingHolder shop = TradingHolderRegistry.getOrCreateHolder("my_shop");
        // Water is priced per bucket, so 1000 mB gives the yield of 2.
        assertEquals(2, shop.calculate(new FluidStack(Fluids.WATER, 1000)));
        // A single tooltip string becomes one literal component.
        assertEquals(List.of(Component.literal("per bucket")), shop.getAllEntries().iterator().next().getComponentList());
        // An output entry can only be bought, not sold.
        assertFalse(shop.isRegistered(Items.APPLE));
        List<TradingBuyEntry> buy = shop.getDisplayEntries();
        assertEquals(1, buy.size());
        assertEquals(Items.APPLE, buy.getFirst().getItemResource().getItem());
        // The buy entry keeps the baseYield of 20 from the JSON.
        assertEquals(20, buy.getFirst().object().getBaseYield());
    }

    @Test
    void devicesFileRegistersValidDevicesWithTheirHolder() {
        Item device = item("my_shop_device");
        assertEquals(new EnergyStorage(0, 50_000L), STDDataComponent.ENERGY_STORAGE.get(new ItemStack(device)));
        // Only one device from the file is registered.
        assertEquals(List.of(device), STDRegistration.JSON_TRADING_DEVICES.stream().map(ItemEntry::get).toList());
    }

    @Test
    void badEntriesAreSkippedAndTheRestLoad() {
        // The holder is found under its trimmed, lower-case name with the hyphen turned into an
        // underscore.
        TradingHolder rules = TradingHolderRegistry.getOrCreateHolder("skip_rules");
        List<String> registered = rules.getAllEntries().stream()
                .map(TradingObject::getObject).map(String::valueOf).toList();
        assertEquals(List.of("minecraft:clay_ball"), registered);
        TradingObject<?> clay = rules.getAllEntries().iterator().next();
        // The null tooltip is dropped, strings become literal components, and the object is turned
        // into its JSON text.
        assertEquals(List.of(Component.literal("a"), Component.literal("{\"b\":1}")), clay.getComponentList());
        // A blank holder name is skipped before any holder is made from it.
        assertFalse(TradingHolderRegistry.getOrCreateHolder("").isRegistered(Items.STICK));
    }
}
