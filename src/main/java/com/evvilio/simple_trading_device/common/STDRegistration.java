/*
 * Registers the trading device items and their crafting recipes through the shared REGISTRY, all
 * from static initializers that run in source order the first time init loads the class. The shell
 * item comes first. Then come up to twelve built-in devices, ten additional ones and any number
 * read from the JSON config, and each group is gated by its own config flag. Every device gets the
 * same stack size, data components, attachment, layered model, tag and tab. Devices differ only in
 * holder, storage cap, overlay texture and, for built-ins, the centre item of the recipe.
 */
package com.evvilio.simple_trading_device.common;

import com.gto.registrylib.composite.ComponentItem;
import com.gto.registrylib.util.entry.ItemEntry;
import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.evvilio.simple_trading_device.common.attachment.SimpleTradingDeviceAttachment;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.evvilio.simple_trading_device.common.component.FluidInventory;
import com.evvilio.simple_trading_device.common.component.ItemInventory;
import com.evvilio.simple_trading_device.common.conversion.TradingHolder;
import com.evvilio.simple_trading_device.common.data.TradingDeviceJsonConfig;
import com.evvilio.simple_trading_device.common.data.TradingHolderRegistry;
import com.evvilio.simple_trading_device.config.STDModConfig;
import com.mapleutillib.api.composite.UIComponentItem;
import com.mapleutillib.utils.RLUtils;
import com.mapleutillib.utils.generator.ModItemModelGeneratorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class STDRegistration
{
    /**
     * Cap passed as the second argument of each new device's EnergyStorage, whose first argument
     * is always 0.
     */
    private static final long COMMON_MAX_STORAGE = 100_000L;
    private static final long BUILDING_MAX_STORAGE = 150_000L;

    /**
     * Groups with equal caps keep separate constants, so one can change without touching the
     * others. Farming and food match common at 100,000, and minerals and nether share 2,000,000.
     */
    private static final long MINERALS_MAX_STORAGE = 2_000_000L;
    private static final long FARMING_MAX_STORAGE = 100_000L;
    private static final long FOOD_MAX_STORAGE = 100_000L;
    private static final long MOB_DROPS_MAX_STORAGE = 250_000L;
    private static final long REDSTONE_MAX_STORAGE = 500_000L;
    private static final long UTILITY_MAX_STORAGE = 500_000L;
    private static final long EQUIPMENT_MAX_STORAGE = 5_000_000L;
    private static final long NETHER_MAX_STORAGE = 2_000_000L;
    private static final long END_MAX_STORAGE = 5_000_000L;
    private static final long TREASURE_MAX_STORAGE = 10_000_000L;


    /**
     * Has no body. Calling it loads the class, so every static field and the static block below
     * run, registering all items and recipes in source order.
     */
    public static void init()
    {
    }

    /**
     * Initialized before the static block, so the field is already set when the shell recipe and
     * each device recipe lambda that uses it is created.
     */
    public static final ItemEntry<Item> TRADING_DEVICE_SHELL =
            SimpleTradingDevice.REGISTRY.item("trading_device_shell")
                    .langCn("交易器外壳")
                    .addTab(STDTab.TAB_TRADING_DEVICES.getKey())
                    .register();

    /**
     * Stays null when built-in devices are disabled and datagen is not running, so readers such as
     * STDTab.getIcon check for null before use.
     */
    public static final ItemEntry<ComponentItem> COMMON_TRADING_DEVICE;

    public static final ItemEntry<ComponentItem> BUILDING_TRADING_DEVICE;

    public static final ItemEntry<ComponentItem> MINERALS_TRADING_DEVICE;
    public static final ItemEntry<ComponentItem> FARMING_TRADING_DEVICE;
    public static final ItemEntry<ComponentItem> FOOD_TRADING_DEVICE;
    public static final ItemEntry<ComponentItem> MOB_DROPS_TRADING_DEVICE;
    public static final ItemEntry<ComponentItem> REDSTONE_TRADING_DEVICE;
    public static final ItemEntry<ComponentItem> UTILITY_TRADING_DEVICE;
    public static final ItemEntry<ComponentItem> EQUIPMENT_TRADING_DEVICE;

    public static final ItemEntry<ComponentItem> NETHER_TRADING_DEVICE;

    public static final ItemEntry<ComponentItem> END_TRADING_DEVICE;

    public static final ItemEntry<ComponentItem> TREASURE_TRADING_DEVICE;

    static
    {
        // One craft yields 8 shells from a red, green and blue dye over six iron blocks. A device
        // recipe uses exactly 8 shells, so one shell craft feeds one device.
        SimpleTradingDevice.REGISTRY.addRecipeData(prov -> prov.shaped(RecipeCategory.COMBAT, TRADING_DEVICE_SHELL.get(), 8)
                .pattern("ABC")
                .pattern("III")
                .pattern("III")
                .define('A', Items.RED_DYE)
                .define('B', Items.GREEN_DYE)
                .define('C', Items.BLUE_DYE)
                .define('I', Items.IRON_BLOCK)
                .unlockedBy("unlocked", STDRecipe.UNCONDITIONAL_CRITERION)
                .save(prov, "make_trading_device_shell")
        );

        // Each built-in device gets its own holder name, cap, overlay texture and recipe centre
        // item. The Supplier delays looking up the item until the recipe lambda runs.
        COMMON_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("common_trading_device", "基础资源交易器",
                TradingHolderRegistry.getOrCreateHolder("common"), COMMON_MAX_STORAGE,
                RLUtils.mc("item/flint"), () -> Items.FLINT);
        BUILDING_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("building_trading_device", "建筑材料交易器",
                TradingHolderRegistry.getOrCreateHolder("building"), BUILDING_MAX_STORAGE,
                RLUtils.mc("item/brick"), () -> Items.BRICK);
        MINERALS_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("minerals_trading_device", "矿物交易器",
                TradingHolderRegistry.getOrCreateHolder("minerals"), MINERALS_MAX_STORAGE,
                RLUtils.mc("item/diamond"), () -> Items.DIAMOND);
        FARMING_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("farming_trading_device", "农业交易器",
                TradingHolderRegistry.getOrCreateHolder("farming"), FARMING_MAX_STORAGE,
                RLUtils.mc("item/wheat"), () -> Items.WHEAT);
        FOOD_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("food_trading_device", "食物交易器",
                TradingHolderRegistry.getOrCreateHolder("food"), FOOD_MAX_STORAGE,
                RLUtils.mc("item/apple"), () -> Items.APPLE);
        MOB_DROPS_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("mob_drops_trading_device", "生物掉落物交易器",
                TradingHolderRegistry.getOrCreateHolder("mob_drops"), MOB_DROPS_MAX_STORAGE,
                RLUtils.mc("item/bone"), () -> Items.BONE);
        REDSTONE_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("redstone_trading_device", "红石交易器",
                TradingHolderRegistry.getOrCreateHolder("redstone"), REDSTONE_MAX_STORAGE,
                RLUtils.mc("item/redstone"), () -> Items.REDSTONE);
        UTILITY_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("utility_trading_device", "实用物品交易器",
                TradingHolderRegistry.getOrCreateHolder("utility"), UTILITY_MAX_STORAGE,
                RLUtils.mc("item/compass_18"), () -> Items.COMPASS);
        EQUIPMENT_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("equipment_trading_device", "装备交易器",
                TradingHolderRegistry.getOrCreateHolder("equipment"), EQUIPMENT_MAX_STORAGE,
                RLUtils.mc("item/iron_sword"), () -> Items.IRON_SWORD);
        NETHER_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("nether_trading_device", "下界交易器",
                TradingHolderRegistry.getOrCreateHolder("nether"), NETHER_MAX_STORAGE,
                RLUtils.mc("item/blaze_rod"), () -> Items.BLAZE_ROD);
        END_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("end_trading_device", "末地交易器",
                TradingHolderRegistry.getOrCreateHolder("end"), END_MAX_STORAGE,
                RLUtils.mc("item/ender_eye"), () -> Items.ENDER_EYE);
        TREASURE_TRADING_DEVICE = registerBuiltInTradingDeviceWithRecipe("treasure_trading_device", "宝藏交易器",
                TradingHolderRegistry.getOrCreateHolder("treasure"), TREASURE_MAX_STORAGE,
                RLUtils.mc("item/nether_star"), () -> Items.NETHER_STAR);
    }

    /**
     * Assigned after the static block, so built-in devices register first, then additional ones,
     * then JSON ones.
     */
    public static final List<ItemEntry<ComponentItem>> ADDITIONAL_TRADING_DEVICE = registerAdditionalTradingDevice();

    public static final List<ItemEntry<ComponentItem>> JSON_TRADING_DEVICES = registerJsonTradingDevices();

    private static List<ItemEntry<ComponentItem>> registerAdditionalTradingDevice()
    {
        List<ItemEntry<ComponentItem>> list = new ArrayList<>();

        // Skipped when the config flag is off, unless REGISTRY.doDatagen() is true, in which case
        // the devices are registered regardless of the flag.
        if (!STDModConfig.INSTANCE.general.enableAdditionalTradingDevice && !SimpleTradingDevice.REGISTRY.doDatagen()) return list;

        // Ten banner pattern textures; the name at position i supplies the overlay for device i.
        List<String> overlayNames = List.of("flower_banner_pattern", "creeper_banner_pattern", "skull_banner_pattern",
                "mojang_banner_pattern", "globe_banner_pattern", "piglin_banner_pattern",
                "flow_banner_pattern", "guster_banner_pattern", "field_masoned_banner_pattern", "bordure_indented_banner_pattern");

        // For example, i = 3 registers additional_trading_device_3, named 额外交易器 3, on holder
        // additional_3 with overlay RLUtils.mc("item/mojang_banner_pattern"). Every device in this
        // group has a cap of 100,000,000 and no recipe.
        for (int i = 0; i < overlayNames.size(); i++)
        {
            list.add(registerTradingDevice("additional_trading_device_" + i, "额外交易器 " + i,
                    TradingHolderRegistry.getOrCreateHolder("additional_" + i), 100_000_000L,
                    RLUtils.mc("item/" + overlayNames.get(i))));
        }

        return list;
    }

    private static List<ItemEntry<ComponentItem>> registerJsonTradingDevices()
    {
        List<ItemEntry<ComponentItem>> list = new ArrayList<>();

        // Unlike the other groups, datagen does not force these. With the JSON flag off, nothing
        // is registered and TradingDeviceJsonConfig.load is never called.
        if (!STDModConfig.INSTANCE.general.enableTradingDeviceJsonConfig) return list;

        for (TradingDeviceJsonConfig.TradingDeviceDefinition definition : TradingDeviceJsonConfig.load())
        {
            // Takes the id, holder name and cap from the definition, gives an empty Chinese name
            // and the mod's item/void overlay, and adds no recipe.
            list.add(registerTradingDevice(
                    definition.id(),
                    "",
                    TradingHolderRegistry.getOrCreateHolder(definition.holder()),
                    definition.maxStorage(),
                    SimpleTradingDevice.id("item/void")
            ));
        }

        SimpleTradingDevice.LOGGER.info("JSON trading devices registered: {}.", list.size());
        return list;
    }

    private static ItemEntry<ComponentItem> registerBuiltInTradingDeviceWithRecipe(String name, String langCn, TradingHolder holder, long maxStorage, Identifier overlay, Supplier<Item> makeByItem)
    {
        // Returns null instead of an entry when built-ins are disabled outside datagen, so no
        // recipe is added for that device either.
        if (!STDModConfig.INSTANCE.general.enableBuiltInTradingDevices && !SimpleTradingDevice.REGISTRY.doDatagen()) return null;
        return registerTradingDeviceWithRecipe(name, langCn, holder, maxStorage, overlay, makeByItem);
    }

    private static ItemEntry<ComponentItem> registerTradingDeviceWithRecipe(String name, String langCn, TradingHolder holder, long maxStorage, Identifier overlay, Supplier<Item> makeByItem)
    {
        ItemEntry<ComponentItem> tradingDeviceItem = registerTradingDevice(name, langCn, holder, maxStorage, overlay);

        // Eight shells surround one centre item. For common_trading_device the centre is flint,
        // and the recipe is saved as make_common_trading_device.
        SimpleTradingDevice.REGISTRY.addRecipeData(prov -> prov.shaped(RecipeCategory.COMBAT, tradingDeviceItem.get())
                .pattern("III")
                .pattern("IAI")
                .pattern("III")
                .define('A', makeByItem.get())
                .define('I', TRADING_DEVICE_SHELL)
                .unlockedBy("unlocked", STDRecipe.UNCONDITIONAL_CRITERION)
                .save(prov, "make_" + name)
        );

        return tradingDeviceItem;
    }

    /**
     * Shared by all three groups. Stacks are capped at 1, so each device item holds its own
     * component values: energy built from 0 and maxStorage, and EMPTY item and fluid inventories.
     * The attachment receives the holder and the ENERGY_STORAGE type. The model has three layers
     * in the order device base, shell, overlay.
     */
    private static ItemEntry<ComponentItem> registerTradingDevice(String name, String langCn, TradingHolder holder, long maxStorage, Identifier overlay)
    {
        return SimpleTradingDevice.REGISTRY.componentItem(name, UIComponentItem::new)
                .langCn(langCn)
                .properties(p -> p.stacksTo(1)
                        .component(STDDataComponent.ENERGY_STORAGE, new EnergyStorage(0L, maxStorage))
                        .component(STDDataComponent.ITEM_INVENTORY, ItemInventory.EMPTY)
                        .component(STDDataComponent.FLUID_INVENTORY, FluidInventory.EMPTY))
                .attach(new SimpleTradingDeviceAttachment(holder, STDDataComponent.ENERGY_STORAGE))
                .model(() -> (item, prov) -> ModItemModelGeneratorHelper.createMultiLayerItem(prov, item,
                        SimpleTradingDevice.id("item/trading_device"),
                        SimpleTradingDevice.id("item/trading_device_shell"), overlay))
                .addTag(STDItemTags.TRADING_DEVICES)
                .addTab(STDTab.TAB_TRADING_DEVICES.getKey())
                .register();
    }
}
