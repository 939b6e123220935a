/*
 * Builds the named trading holders the mod uses, each a TradingHolder that maps items or fluids to
 * a base yield and keeps display entries for them. init() fills fixed categories from built-in
 * price tables and then, when enabled, lets TradingHolderJsonConfig add more. Both paths reach
 * holders through getOrCreateHolder, so one normalised name resolves to one shared holder in the
 * static map. Prices come from a ladder of long constants rooted at NATURAL_BLOCK = 1, so changing
 * a root constant reprices everything built on it. Every registration ends in the supplier-based
 * registerItem or registerFluid, which hand the holder lambdas that look up the item or fluid only
 * when called.
 */
package com.evvilio.simple_trading_device.common.data;

import com.google.common.base.Strings;
import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.evvilio.simple_trading_device.common.conversion.FluidTradingObject;
import com.evvilio.simple_trading_device.common.conversion.ItemTradingObject;
import com.evvilio.simple_trading_device.common.conversion.TradingBuyEntry;
import com.evvilio.simple_trading_device.common.conversion.TradingHolder;
import com.evvilio.simple_trading_device.config.STDModConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Static-only registry. All of its state lives in the two static fields below, and nothing in this
 * class removes holders or resets the flag.
 */
public class TradingHolderRegistry {
    /**
     * Set only at the end of a full init() run. The datagen early return leaves it false, so a
     * later normal init still registers.
     */
    private static boolean loaded = false;
    /**
     * Keyed by the normalised name from getOrCreateHolder. The LinkedHashMap keeps holders in
     * first-creation order, so the built-in holders follow the register* call order in init().
     */
    private static final Map<String, TradingHolder> TRADING_HOLDERS = new LinkedHashMap<>();

    /**
     * Root unit of the price ladder. The chain below gives PLANK = 2, LOG = 8, LEATHER = 12, COAL
     * = 16 and COPPER = 32, with REDSTONE, LAPIS, QUARTZ and AMETHYST equal to COPPER. DIAMOND,
     * NETHERITE_INGOT and TRIPWIRE_HOOK are literals instead.
     */
    private static final long NATURAL_BLOCK = 1L;
    private static final long STICK = NATURAL_BLOCK;
    private static final long PLANK = NATURAL_BLOCK * 2;
    private static final long LOG = PLANK * 4;
    private static final long STRING = PLANK * 2;
    private static final long LEATHER = PLANK * 6;
    private static final long COAL = PLANK * 8;
    private static final long COPPER = PLANK * 16;
    private static final long REDSTONE = COPPER;
    private static final long LAPIS = COPPER;
    private static final long QUARTZ = COPPER;
    private static final long AMETHYST = COPPER;
    /**
     * IRON = 8 * 9 = 72 and GOLD = 72 * 3 / 2 = 108. Multiplying before dividing keeps this long
     * division exact.
     */
    private static final long IRON = LOG * 9;
    private static final long GOLD = IRON * 3 / 2;
    /**
     * A literal, so it does not move with the plank ladder. EMERALD = 512 * 3 / 4 = 384,
     * NETHERITE_SCRAP = 4096 and NETHERITE_UPGRADE_TEMPLATE = 2048 derive from it.
     */
    private static final long DIAMOND = 512L;
    private static final long EMERALD = DIAMOND * 3 / 4;
    private static final long NETHERITE_SCRAP = DIAMOND * 8;
    /**
     * A literal, so changing NETHERITE_SCRAP or GOLD does not reprice the ingot, the netherite
     * block or the netherite upgrade cost built from it.
     */
    private static final long NETHERITE_INGOT = 16800L;
    private static final long NETHERITE_UPGRADE_TEMPLATE = DIAMOND * 4;
    private static final long TRIPWIRE_HOOK = 37L;

    /**
     * Passed as the component list for every durability-scaled registration, on both the trading
     * object and its display entry.
     */
    private static final List<Component> DURABILITY_NOTE = List.of(Component.literal("按剩余耐久折算价值"));
    /**
     * Scales an entry's base yield by the fraction of durability left, in long arithmetic with the
     * multiply first. For example, base 218 (iron pickaxe) with max damage 250 and damage 100
     * leaves 150, and 218 * 150 / 250 = 130. Any context that is not a damageable ItemStack gets
     * the full base yield.
     */
    private static final TradingHolder.YieldCalculator DURABILITY_CALCULATOR = (entry, context) -> {
        if (context instanceof ItemStack itemStack && itemStack.isDamageableItem()) {
            int maxDamage = itemStack.getMaxDamage();
            // Guards the division below. A damageable stack that reports no positive maximum is
            // valued at its full base yield.
            if (maxDamage <= 0) {
                return entry.getBaseYield();
            }
            // Clamped at zero so damage past the maximum cannot produce a negative fraction.
            int remaining = Math.max(0, maxDamage - itemStack.getDamageValue());
            // A fully worn item yields nothing.
            if (remaining == 0) {
                return 0L;
            }
            // The floor of 1 keeps a nearly broken item from rounding down to zero. Base 3 with 1
            // of 1561 durability left gives 3 / 1561 = 0, which is raised to 1.
            return Math.max(1L, entry.getBaseYield() * remaining / maxDamage);
        }
        return entry.getBaseYield();
    };

    /**
     * Fills the holders once per run. The built-in tables and the JSON step both go through
     * getOrCreateHolder, so JSON entries under a built-in name land in that same holder.
     */
    public static void init() {
        // Checked before the loaded flag, so a datagen run neither registers anything nor marks
        // the registry as loaded.
        if (SimpleTradingDevice.REGISTRY.doDatagen()) {
            // Nothing is registered while running data generation.
            return;
        }
        // Makes repeat calls no-ops. Holders keep what they already hold, and the config flags are
        // not read again.
        if (loaded) {
            return;
        }
        // The categories run in this fixed order, which also fixes the order of their keys in the
        // map.
        if (STDModConfig.INSTANCE.general.enableBuiltInTradingDevices) {
            registerCommon();
            registerBuilding();
            registerMinerals();
            registerFarming();
            registerFood();
            registerMobDrops();
            registerRedstone();
            registerUtility();
            registerEquipment();
            registerNether();
            registerEnd();
            registerTreasure();
        }
        // Runs after the built-in tables. The two flags are independent, so either source can be
        // switched off alone.
        if (STDModConfig.INSTANCE.general.enableTradingHolderJsonConfig) {
            TradingHolderJsonConfig.init();
        }
        // Set even when both flags are off, so no later init() call rechecks them in this run.
        loaded = true;
    }

    /**
     * Trims the name, turns hyphens into underscores and lowercases it, so " Mob-Drops " and
     * "mob_drops" return the same holder. A null or blank name falls back to the shared key
     * "invalid" instead of failing. A key not yet present gets a new empty TradingHolder, which
     * stays in the map.
     */
    public static TradingHolder getOrCreateHolder(String name) {
        // Locale.ROOT keeps the lowercasing independent of the system locale, so keys come out the
        // same on every machine.
        String key = Strings.nullToEmpty(name).trim().replace('-', '_').toLowerCase(Locale.ROOT);
        return TRADING_HOLDERS.computeIfAbsent(key.isEmpty() ? "invalid" : key, ignored -> new TradingHolder());
    }

    /**
     * Prices raw world materials. Ordinary blocks are 1, flint and ice 2, packed ice 18, blue ice
     * 72 and obsidian 32. Logs are 8 and planks 2, so four planks equal one log.
     */
    private static void registerCommon() {
        TradingHolder common = getOrCreateHolder("common");
        registerItems(common, NATURAL_BLOCK,
                Items.DIRT,
                Items.COARSE_DIRT,
                Items.ROOTED_DIRT,
                Items.MUD,
                Items.COBBLESTONE,
                Items.STONE,
                Items.COBBLED_DEEPSLATE,
                Items.DEEPSLATE,
                Items.ANDESITE,
                Items.DIORITE,
                Items.GRANITE,
                Items.TUFF,
                Items.CALCITE,
                Items.SAND,
                Items.RED_SAND,
                Items.GRAVEL,
                Items.CLAY_BALL,
                Items.SNOWBALL);
        registerItems(common, PLANK, Items.FLINT, Items.ICE);
        registerItems(common, PLANK * 9, Items.PACKED_ICE);
        registerItems(common, IRON, Items.BLUE_ICE);
        registerItems(common, LAPIS, Items.OBSIDIAN);
        registerItems(common, LOG, Items.OAK_LOG, Items.SPRUCE_LOG, Items.BIRCH_LOG, Items.JUNGLE_LOG,
                Items.ACACIA_LOG, Items.DARK_OAK_LOG, Items.MANGROVE_LOG, Items.CHERRY_LOG,
                Items.BAMBOO_BLOCK);
        registerItems(common, PLANK, Items.OAK_PLANKS, Items.SPRUCE_PLANKS, Items.BIRCH_PLANKS, Items.JUNGLE_PLANKS,
                Items.ACACIA_PLANKS, Items.DARK_OAK_PLANKS, Items.MANGROVE_PLANKS, Items.CHERRY_PLANKS,
                Items.BAMBOO_PLANKS);
        registerItems(common, STICK, Items.STICK);
    }

    /**
     * Processed stone, glass and concrete stay at the base unit of 1. Bricks, terracotta and wool
     * are 4, prismarine blocks 32, the sea lantern 72 and tinted glass 128.
     */
    private static void registerBuilding() {
        TradingHolder building = getOrCreateHolder("building");
        registerItems(building, NATURAL_BLOCK,
                Items.SMOOTH_STONE,
                Items.STONE_BRICKS,
                Items.MOSSY_STONE_BRICKS,
                Items.CRACKED_STONE_BRICKS,
                Items.CHISELED_STONE_BRICKS,
                Items.POLISHED_ANDESITE,
                Items.POLISHED_DIORITE,
                Items.POLISHED_GRANITE,
                Items.POLISHED_DEEPSLATE,
                Items.DEEPSLATE_BRICKS,
                Items.CRACKED_DEEPSLATE_BRICKS,
                Items.DEEPSLATE_TILES,
                Items.CRACKED_DEEPSLATE_TILES);
        registerItems(building, PLANK * 2, Items.BRICKS,
                Items.MUD_BRICKS,
                Items.TERRACOTTA);
        registerItems(building, LAPIS, Items.PRISMARINE,
                Items.PRISMARINE_BRICKS,
                Items.DARK_PRISMARINE);
        registerItems(building, IRON, Items.SEA_LANTERN);
        registerItems(building, NATURAL_BLOCK, Items.GLASS,
                Items.WHITE_STAINED_GLASS,
                Items.ORANGE_STAINED_GLASS,
                Items.MAGENTA_STAINED_GLASS,
                Items.LIGHT_BLUE_STAINED_GLASS,
                Items.YELLOW_STAINED_GLASS,
                Items.LIME_STAINED_GLASS,
                Items.PINK_STAINED_GLASS,
                Items.GRAY_STAINED_GLASS,
                Items.LIGHT_GRAY_STAINED_GLASS,
                Items.CYAN_STAINED_GLASS,
                Items.PURPLE_STAINED_GLASS,
                Items.BLUE_STAINED_GLASS,
                Items.BROWN_STAINED_GLASS,
                Items.GREEN_STAINED_GLASS,
                Items.RED_STAINED_GLASS,
                Items.BLACK_STAINED_GLASS);
        registerItems(building, PLANK * 64, Items.TINTED_GLASS);
        registerItems(building, PLANK * 2, Items.WHITE_TERRACOTTA,
                Items.ORANGE_TERRACOTTA,
                Items.MAGENTA_TERRACOTTA,
                Items.LIGHT_BLUE_TERRACOTTA,
                Items.YELLOW_TERRACOTTA,
                Items.LIME_TERRACOTTA,
                Items.PINK_TERRACOTTA,
                Items.GRAY_TERRACOTTA,
                Items.LIGHT_GRAY_TERRACOTTA,
                Items.CYAN_TERRACOTTA,
                Items.PURPLE_TERRACOTTA,
                Items.BLUE_TERRACOTTA,
                Items.BROWN_TERRACOTTA,
                Items.GREEN_TERRACOTTA,
                Items.RED_TERRACOTTA,
                Items.BLACK_TERRACOTTA);
        registerItems(building, NATURAL_BLOCK, Items.WHITE_CONCRETE,
                Items.ORANGE_CONCRETE,
                Items.MAGENTA_CONCRETE,
                Items.LIGHT_BLUE_CONCRETE,
                Items.YELLOW_CONCRETE,
                Items.LIME_CONCRETE,
                Items.PINK_CONCRETE,
                Items.GRAY_CONCRETE,
                Items.LIGHT_GRAY_CONCRETE,
                Items.CYAN_CONCRETE,
                Items.PURPLE_CONCRETE,
                Items.BLUE_CONCRETE,
                Items.BROWN_CONCRETE,
                Items.GREEN_CONCRETE,
                Items.RED_CONCRETE,
                Items.BLACK_CONCRETE);
        registerItems(building, PLANK * 2, Items.WHITE_WOOL,
                Items.ORANGE_WOOL,
                Items.MAGENTA_WOOL,
                Items.LIGHT_BLUE_WOOL,
                Items.YELLOW_WOOL,
                Items.LIME_WOOL,
                Items.PINK_WOOL,
                Items.GRAY_WOOL,
                Items.LIGHT_GRAY_WOOL,
                Items.CYAN_WOOL,
                Items.PURPLE_WOOL,
                Items.BLUE_WOOL,
                Items.BROWN_WOOL,
                Items.GREEN_WOOL,
                Items.RED_WOOL,
                Items.BLACK_WOOL);
    }

    /**
     * Follows a nine-to-one storage rule: each block is nine times its ingot or gem, and a nugget
     * is one ninth of it. A raw ore is eight ninths of an ingot, so a raw block equals eight
     * ingots. For iron that gives raw 64, nugget 8, raw block 576 and block 648. For gold it gives
     * 96, 12, 864 and 972. Quartz and amethyst blocks are four times their item. Raw copper is 24
     * and its block 216.
     */
    private static void registerMinerals() {
        TradingHolder minerals = getOrCreateHolder("minerals");
        registerItems(minerals, COAL, Items.COAL, Items.CHARCOAL);
        registerItems(minerals, COAL * 9, Items.COAL_BLOCK);
        registerItems(minerals, COPPER * 3 / 4, Items.RAW_COPPER);
        registerItems(minerals, COPPER, Items.COPPER_INGOT);
        registerItems(minerals, COPPER * 3 / 4 * 9, Items.RAW_COPPER_BLOCK);
        registerItems(minerals, COPPER * 9, Items.COPPER_BLOCK);
        // The multiply comes first, so 72 * 8 / 9 = 64. For gold, 108 * 8 / 9 = 96.
        registerItems(minerals, IRON * 8 / 9, Items.RAW_IRON);
        registerItems(minerals, IRON * 9 / 9, Items.IRON_INGOT);
        registerItems(minerals, IRON / 9, Items.IRON_NUGGET);
        registerItems(minerals, IRON * 8, Items.RAW_IRON_BLOCK);
        registerItems(minerals, IRON * 9, Items.IRON_BLOCK);
        registerItems(minerals, GOLD * 8 / 9, Items.RAW_GOLD);
        registerItems(minerals, GOLD * 9 / 9, Items.GOLD_INGOT);
        registerItems(minerals, GOLD / 9, Items.GOLD_NUGGET);
        registerItems(minerals, GOLD * 8, Items.RAW_GOLD_BLOCK);
        registerItems(minerals, GOLD * 9, Items.GOLD_BLOCK);
        registerItems(minerals, REDSTONE, Items.REDSTONE);
        registerItems(minerals, REDSTONE * 9, Items.REDSTONE_BLOCK);
        registerItems(minerals, LAPIS, Items.LAPIS_LAZULI);
        registerItems(minerals, LAPIS * 9, Items.LAPIS_BLOCK);
        registerItems(minerals, QUARTZ, Items.QUARTZ);
        registerItems(minerals, QUARTZ * 4, Items.QUARTZ_BLOCK);
        registerItems(minerals, AMETHYST, Items.AMETHYST_SHARD);
        registerItems(minerals, AMETHYST * 4, Items.AMETHYST_BLOCK);
        registerItems(minerals, DIAMOND, Items.DIAMOND);
        registerItems(minerals, DIAMOND * 9, Items.DIAMOND_BLOCK);
        registerItems(minerals, EMERALD, Items.EMERALD);
        registerItems(minerals, EMERALD * 9, Items.EMERALD_BLOCK);
        // Ancient debris and netherite scrap share one price, 4096. The ingot is the literal 16800
        // and the block 151200.
        registerItems(minerals, NETHERITE_SCRAP, Items.ANCIENT_DEBRIS, Items.NETHERITE_SCRAP);
        registerItems(minerals, NETHERITE_INGOT, Items.NETHERITE_INGOT);
        registerItems(minerals, NETHERITE_INGOT * 9, Items.NETHERITE_BLOCK);
    }

    /**
     * Seeds and saplings are 1, most crops 4, a melon slice 1 against a whole melon 4, and apples,
     * mushrooms and fungi 8. Leather is 12, feathers and eggs 4, honeycomb 8 and a honey bottle
     * 12.
     */
    private static void registerFarming() {
        TradingHolder farming = getOrCreateHolder("farming");
        registerItems(farming, NATURAL_BLOCK, Items.WHEAT_SEEDS,
                Items.BEETROOT_SEEDS,
                Items.MELON_SEEDS,
                Items.PUMPKIN_SEEDS,
                Items.OAK_SAPLING,
                Items.SPRUCE_SAPLING,
                Items.BIRCH_SAPLING,
                Items.JUNGLE_SAPLING,
                Items.ACACIA_SAPLING,
                Items.DARK_OAK_SAPLING,
                Items.MANGROVE_PROPAGULE,
                Items.CHERRY_SAPLING);
        registerItems(farming, PLANK * 2, Items.WHEAT,
                Items.BEETROOT,
                Items.CARROT,
                Items.POTATO,
                Items.SUGAR_CANE,
                Items.CACTUS,
                Items.KELP,
                Items.BAMBOO,
                Items.COCOA_BEANS,
                Items.SWEET_BERRIES,
                Items.GLOW_BERRIES);
        registerItems(farming, STICK, Items.MELON_SLICE);
        registerItems(farming, PLANK * 2, Items.PUMPKIN, Items.MELON);
        registerItems(farming, PLANK * 4, Items.APPLE,
                Items.BROWN_MUSHROOM,
                Items.RED_MUSHROOM,
                Items.CRIMSON_FUNGUS,
                Items.WARPED_FUNGUS);
        registerItems(farming, LEATHER, Items.LEATHER);
        registerItems(farming, PLANK * 2, Items.FEATHER, Items.EGG);
        registerItems(farming, PLANK * 4, Items.HONEYCOMB);
        registerItems(farming, PLANK * 6, Items.HONEY_BOTTLE);
    }

    /**
     * Raw and cooked variants are listed at one shared price. Rabbit stew is 24, the golden carrot
     * 96 (three amethyst units) and the golden apple 864 (eight gold ingots).
     */
    private static void registerFood() {
        TradingHolder food = getOrCreateHolder("food");
        registerItems(food, PLANK * 4, Items.BREAD,
                Items.BAKED_POTATO,
                Items.COD,
                Items.COOKED_COD,
                Items.SALMON,
                Items.COOKED_SALMON,
                Items.TROPICAL_FISH,
                Items.PUFFERFISH,
                Items.CHICKEN,
                Items.COOKED_CHICKEN,
                Items.RABBIT,
                Items.COOKED_RABBIT);
        registerItems(food, PLANK * 6, Items.MUTTON,
                Items.COOKED_MUTTON,
                Items.PORKCHOP,
                Items.COOKED_PORKCHOP,
                Items.BEEF,
                Items.COOKED_BEEF,
                Items.PUMPKIN_PIE);
        registerItems(food, NATURAL_BLOCK, Items.COOKIE,
                Items.DRIED_KELP);
        registerItems(food, LOG * 3, Items.RABBIT_STEW);
        registerItems(food, AMETHYST * 3, Items.GOLDEN_CARROT);
        registerItems(food, GOLD * 8, Items.GOLDEN_APPLE);
    }

    /**
     * Rotten flesh is 2, while bones, string, spider eyes and ink sacs are 4. Gunpowder, slime
     * balls, rabbit hide and prismarine drops are 8, blaze powder and magma cream 16, ender
     * pearls, blaze rods, membranes and rabbit feet 32, and ghast tears 128.
     */
    private static void registerMobDrops() {
        TradingHolder mobDrops = getOrCreateHolder("mob_drops");
        registerItems(mobDrops, PLANK, Items.ROTTEN_FLESH);
        registerItems(mobDrops, PLANK * 2, Items.BONE,
                Items.STRING,
                Items.SPIDER_EYE,
                Items.INK_SAC,
                Items.GLOW_INK_SAC);
        registerItems(mobDrops, PLANK * 4, Items.GUNPOWDER,
                Items.SLIME_BALL,
                Items.RABBIT_HIDE,
                Items.PRISMARINE_SHARD,
                Items.PRISMARINE_CRYSTALS);
        registerItems(mobDrops, COAL, Items.BLAZE_POWDER,
                Items.MAGMA_CREAM);
        registerItems(mobDrops, COPPER, Items.ENDER_PEARL,
                Items.BLAZE_ROD,
                Items.PHANTOM_MEMBRANE,
                Items.RABBIT_FOOT);
        registerItems(mobDrops, PLANK * 64, Items.GHAST_TEAR);
    }

    /**
     * Most parts are PLANK times a multiplier. Because PLANK is 2, each PLANK * n / 2 form is
     * exactly n: the dropper is 2 * 39 / 2 = 39 and the powered rail 113. Redstone is also
     * registered in the minerals holder, at the same value of 32.
     */
    private static void registerRedstone() {
        TradingHolder redstone = getOrCreateHolder("redstone");
        registerItems(redstone, REDSTONE, Items.REDSTONE,
                Items.REDSTONE_TORCH);
        registerItems(redstone, PLANK, Items.LEVER,
                Items.OAK_BUTTON,
                Items.STONE_PRESSURE_PLATE);
        registerItems(redstone, NATURAL_BLOCK, Items.STONE_BUTTON);
        registerItems(redstone, PLANK * 2, Items.OAK_PRESSURE_PLATE);
        // The literal 37 is reused in the equipment holder as the brush price.
        registerItems(redstone, TRIPWIRE_HOOK, Items.TRIPWIRE_HOOK);
        registerItems(redstone, PLANK * 48, Items.REPEATER);
        registerItems(redstone, PLANK * 64, Items.COMPARATOR);
        registerItems(redstone, PLANK * 64, Items.TARGET);
        registerItems(redstone, PLANK * 24, Items.NOTE_BLOCK);
        registerItems(redstone, PLANK * 39 / 2, Items.DROPPER);
        registerItems(redstone, PLANK * 27, Items.DISPENSER);
        registerItems(redstone, PLANK * 56, Items.PISTON);
        registerItems(redstone, PLANK * 60, Items.STICKY_PISTON);
        registerItems(redstone, PLANK * 51, Items.OBSERVER,
                Items.DAYLIGHT_DETECTOR);
        // Hopper is 376, the highest value in this holder.
        registerItems(redstone, PLANK * 188, Items.HOPPER);
        registerItems(redstone, PLANK * 22, Items.TNT);
        registerItems(redstone, PLANK * 27 / 2, Items.RAIL);
        registerItems(redstone, PLANK * 113 / 2, Items.POWERED_RAIL);
        registerItems(redstone, PLANK * 89 / 2, Items.DETECTOR_RAIL);
        registerItems(redstone, PLANK * 77 / 2, Items.ACTIVATOR_RAIL);
    }

    /**
     * Values are PLANK multiples unless noted. The bucket is 216 (three iron ingots) and the
     * cauldron 504 (seven), both taken straight from IRON.
     */
    private static void registerUtility() {
        TradingHolder utility = getOrCreateHolder("utility");
        registerItems(utility, PLANK * 2, Items.TORCH,
                Items.SOUL_TORCH);
        registerItems(utility, NATURAL_BLOCK, Items.LADDER);
        registerItems(utility, PLANK * 8, Items.CHEST);
        registerItems(utility, PLANK * 7, Items.BARREL);
        registerItems(utility, PLANK * 4, Items.CRAFTING_TABLE,
                Items.FURNACE);
        registerItems(utility, IRON * 3, Items.BUCKET);
        registerItems(utility, PLANK * 34, Items.LANTERN,
                Items.SOUL_LANTERN);
        registerItems(utility, PLANK * 43 / 2, Items.CAMPFIRE);
        registerItems(utility, PLANK * 14, Items.SOUL_CAMPFIRE);
        registerItems(utility, PLANK * 371 / 2, Items.BLAST_FURNACE);
        registerItems(utility, PLANK * 20, Items.SMOKER);
        registerItems(utility, IRON * 7, Items.CAULDRON);
        registerItems(utility, PLANK * 35 / 2, Items.BREWING_STAND);
        registerItems(utility, PLANK * 7 / 2, Items.GRINDSTONE);
        registerItems(utility, PLANK * 8, Items.CARTOGRAPHY_TABLE);
        registerItems(utility, PLANK * 6, Items.LOOM);
        registerItems(utility, PLANK * 6, Items.FLETCHING_TABLE);
        registerItems(utility, PLANK * 75 / 2, Items.STONECUTTER);
        registerItems(utility, PLANK * 76, Items.SMITHING_TABLE);
        // The minecart is 360. The chest, furnace, hopper and TNT minecarts add 16, 8, 376 and 44,
        // which are the chest, furnace, hopper and TNT prices, giving 376, 368, 736 and 404.
        registerItems(utility, PLANK * 180, Items.MINECART);
        registerItems(utility, PLANK * 188, Items.CHEST_MINECART);
        registerItems(utility, PLANK * 184, Items.FURNACE_MINECART);
        registerItems(utility, PLANK * 368, Items.HOPPER_MINECART);
        registerItems(utility, PLANK * 202, Items.TNT_MINECART);
        registerItems(utility, PLANK * 160, Items.COMPASS);
        registerItems(utility, PLANK * 232, Items.CLOCK);
        registerItems(utility, PLANK * 48, Items.SPYGLASS);
        registerItems(utility, PLANK * 6, Items.LEAD);
        registerItems(utility, PLANK * 48, Items.NAME_TAG);
        // The anvil is 2232, and the chipped and damaged anvils are 1500 and 800. Each is its own
        // item at a fixed price, with no durability scaling.
        registerItems(utility, PLANK * 1116, Items.ANVIL);
        registerItems(utility, PLANK * 750, Items.CHIPPED_ANVIL);
        registerItems(utility, PLANK * 400, Items.DAMAGED_ANVIL);
        registerItems(utility, PLANK * 584, Items.ENCHANTING_TABLE);
        registerItems(utility, PLANK * 264, Items.JUKEBOX);
        // Every boat and the bamboo raft share one price of 10.
        registerItems(utility, PLANK * 5, Items.OAK_BOAT,
                Items.SPRUCE_BOAT,
                Items.BIRCH_BOAT,
                Items.JUNGLE_BOAT,
                Items.ACACIA_BOAT,
                Items.DARK_OAK_BOAT,
                Items.MANGROVE_BOAT,
                Items.CHERRY_BOAT,
                Items.BAMBOO_RAFT);
    }

    /**
     * Tools, armour and the other worn gear go through registerDurabilityItem, so their payout
     * drops with wear. Horse armour is registered through registerItems, with no calculator or
     * note.
     */
    private static void registerEquipment() {
        TradingHolder equipment = getOrCreateHolder("equipment");
        // Wooden tools use PLANK = 2 and stone tools NATURAL_BLOCK = 1 as the material value. A
        // wooden pickaxe is therefore 2 * 3 + 2 = 8 and a stone one 1 * 3 + 2 = 5.
        registerToolSet(equipment, PLANK, Items.WOODEN_SWORD, Items.WOODEN_SHOVEL, Items.WOODEN_PICKAXE,
                Items.WOODEN_AXE, Items.WOODEN_HOE);
        registerToolSet(equipment, NATURAL_BLOCK, Items.STONE_SWORD, Items.STONE_SHOVEL, Items.STONE_PICKAXE,
                Items.STONE_AXE, Items.STONE_HOE);
        registerToolSet(equipment, IRON, Items.IRON_SWORD, Items.IRON_SHOVEL, Items.IRON_PICKAXE,
                Items.IRON_AXE, Items.IRON_HOE);
        // With GOLD = 108, the golden pickaxe is 108 * 3 + 2 = 326.
        registerToolSet(equipment, GOLD, Items.GOLDEN_SWORD, Items.GOLDEN_SHOVEL, Items.GOLDEN_PICKAXE,
                Items.GOLDEN_AXE, Items.GOLDEN_HOE);
        registerToolSet(equipment, DIAMOND, Items.DIAMOND_SWORD, Items.DIAMOND_SHOVEL, Items.DIAMOND_PICKAXE,
                Items.DIAMOND_AXE, Items.DIAMOND_HOE);
        registerNetheriteToolSet(equipment);

        registerArmorSet(equipment, LEATHER, Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE,
                Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS);
        registerArmorSet(equipment, IRON, Items.IRON_HELMET, Items.IRON_CHESTPLATE,
                Items.IRON_LEGGINGS, Items.IRON_BOOTS);
        // Chainmail uses the iron material value, so each piece is priced the same as the matching
        // iron piece.
        registerArmorSet(equipment, IRON, Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE,
                Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS);
        registerArmorSet(equipment, GOLD, Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE,
                Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS);
        registerArmorSet(equipment, DIAMOND, Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE,
                Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS);
        registerNetheriteArmorSet(equipment);

        // The bow is 15, crossbow 120, shield 84, fishing rod 11, shears 144 (two iron ingots),
        // flint and steel 74, brush 37 and trident 4096. Each is scaled by remaining durability.
        registerDurabilityItem(equipment, PLANK * 15 / 2, Items.BOW);
        registerDurabilityItem(equipment, PLANK * 60, Items.CROSSBOW);
        registerDurabilityItem(equipment, PLANK * 42, Items.SHIELD);
        registerDurabilityItem(equipment, PLANK * 11 / 2, Items.FISHING_ROD);
        registerDurabilityItem(equipment, IRON * 2, Items.SHEARS);
        registerDurabilityItem(equipment, PLANK * 37, Items.FLINT_AND_STEEL);
        registerDurabilityItem(equipment, TRIPWIRE_HOOK, Items.BRUSH);
        registerDurabilityItem(equipment, NETHERITE_SCRAP, Items.TRIDENT);

        // Leather horse armour is 128, iron 512, gold 768 and diamond 2048.
        registerItems(equipment, PLANK * 64, Items.LEATHER_HORSE_ARMOR);
        registerItems(equipment, PLANK * 256, Items.IRON_HORSE_ARMOR);
        registerItems(equipment, PLANK * 384, Items.GOLDEN_HORSE_ARMOR);
        registerItems(equipment, DIAMOND * 4, Items.DIAMOND_HORSE_ARMOR);
    }

    /**
     * Quartz, blaze rod and ancient debris are also registered in other holders. Here they come to
     * the same numbers (32, 32 and 4096) through different constants: REDSTONE, AMETHYST and
     * DIAMOND * 8. Changing one of those constants alone would make the holders disagree.
     */
    private static void registerNether() {
        TradingHolder nether = getOrCreateHolder("nether");
        registerItems(nether, NATURAL_BLOCK, Items.NETHERRACK,
                Items.BASALT,
                Items.POLISHED_BASALT,
                Items.SMOOTH_BASALT);
        registerItems(nether, PLANK, Items.SOUL_SAND,
                Items.SOUL_SOIL,
                Items.BLACKSTONE);
        registerItems(nether, PLANK * 2, Items.CRIMSON_NYLIUM,
                Items.WARPED_NYLIUM,
                Items.NETHER_BRICK);
        registerItems(nether, PLANK * 4, Items.CRIMSON_STEM,
                Items.WARPED_STEM);
        registerItems(nether, PLANK, Items.CRIMSON_PLANKS,
                Items.WARPED_PLANKS);
        registerItems(nether, PLANK * 8, Items.NETHER_BRICKS);
        registerItems(nether, PLANK * 4, Items.NETHER_WART,
                Items.WEEPING_VINES,
                Items.TWISTING_VINES);
        registerItems(nether, PLANK * 8, Items.GLOWSTONE_DUST,
                Items.SHROOMLIGHT);
        registerItems(nether, PLANK * 32, Items.GLOWSTONE,
                Items.MAGMA_BLOCK);
        registerItems(nether, REDSTONE, Items.QUARTZ);
        registerItems(nether, AMETHYST, Items.BLAZE_ROD);
        registerItems(nether, DIAMOND * 8, Items.ANCIENT_DEBRIS);
        // Lava's base yield is 4 * 16 = 64. Its display entry below shows a 1000-unit stack.
        registerFluid(nether, Fluids.LAVA, NATURAL_BLOCK * 4 * 16);
    }

    /**
     * End stone is 8, purpur blocks 32, stairs 48 and slabs 16. Chorus fruit is 8, the chorus
     * flower 16, the ender eye 48, and dragon's breath and shulker shells 512.
     */
    private static void registerEnd() {
        TradingHolder end = getOrCreateHolder("end");
        registerItems(end, PLANK * 4, Items.END_STONE,
                Items.END_STONE_BRICKS);
        registerItems(end, PLANK * 16, Items.PURPUR_BLOCK,
                Items.PURPUR_PILLAR);
        registerItems(end, PLANK * 24, Items.PURPUR_STAIRS);
        registerItems(end, PLANK * 8, Items.PURPUR_SLAB);
        registerItems(end, PLANK * 4, Items.CHORUS_FRUIT,
                Items.POPPED_CHORUS_FRUIT);
        registerItems(end, PLANK * 8, Items.CHORUS_FLOWER);
        registerItems(end, PLANK * 24, Items.ENDER_EYE);
        registerItems(end, PLANK * 256, Items.DRAGON_BREATH,
                Items.SHULKER_SHELL);
        // Base 30000, scaled by durability. With the elytra's 432 durability, 216 remaining gives
        // 30000 * 216 / 432 = 15000.
        registerDurabilityItem(end, PLANK * 15000, Items.ELYTRA);
    }

    /**
     * Music discs are half the upgrade template, 1024, and every smithing template is 2048. The
     * end crystal is 183, the conduit 6144, the totem, nether star and beacon 4096, and the
     * enchanted golden apple and dragon egg 8192.
     */
    private static void registerTreasure() {
        TradingHolder treasure = getOrCreateHolder("treasure");
        registerItems(treasure, DIAMOND, Items.SADDLE,
                Items.NAUTILUS_SHELL,
                Items.EXPERIENCE_BOTTLE,
                Items.ECHO_SHARD);
        registerItems(treasure, DIAMOND * 4, Items.HEART_OF_THE_SEA);
        registerItems(treasure, DIAMOND * 12, Items.CONDUIT);
        registerItems(treasure, PLANK * 183 / 2, Items.END_CRYSTAL);
        registerItems(treasure, DIAMOND * 8, Items.TOTEM_OF_UNDYING,
                Items.NETHER_STAR,
                Items.BEACON);
        registerItems(treasure, DIAMOND * 16, Items.ENCHANTED_GOLDEN_APPLE,
                Items.DRAGON_EGG);
        registerItems(treasure, NETHERITE_UPGRADE_TEMPLATE / 2, Items.MUSIC_DISC_13,
                Items.MUSIC_DISC_CAT,
                Items.MUSIC_DISC_BLOCKS,
                Items.MUSIC_DISC_CHIRP,
                Items.MUSIC_DISC_FAR,
                Items.MUSIC_DISC_MALL,
                Items.MUSIC_DISC_MELLOHI,
                Items.MUSIC_DISC_STAL,
                Items.MUSIC_DISC_STRAD,
                Items.MUSIC_DISC_WARD,
                Items.MUSIC_DISC_11,
                Items.MUSIC_DISC_WAIT,
                Items.MUSIC_DISC_OTHERSIDE,
                Items.MUSIC_DISC_PIGSTEP,
                Items.MUSIC_DISC_5,
                Items.MUSIC_DISC_RELIC);
        registerItems(treasure, DIAMOND * 4, Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE,
                Items.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.DUNE_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.COAST_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.WILD_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.WARD_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.EYE_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.VEX_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.TIDE_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.RIB_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.SPIRE_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.WAYFINDER_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.SHAPER_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.RAISER_ARMOR_TRIM_SMITHING_TEMPLATE,
                Items.HOST_ARMOR_TRIM_SMITHING_TEMPLATE);
    }

    /**
     * Prices each tool as material units plus sticks: the sword is 2 + 1 stick, shovel 1 + 2,
     * pickaxe and axe 3 + 2, and hoe 2 + 2. With IRON = 72, the iron sword is 145 and the iron
     * pickaxe 218. All five are durability-scaled.
     */
    private static void registerToolSet(TradingHolder equipment, long materialValue, Item sword, Item shovel,
                                        Item pickaxe, Item axe, Item hoe) {
        registerDurabilityItem(equipment, materialValue * 2 + STICK, sword);
        registerDurabilityItem(equipment, materialValue + STICK * 2, shovel);
        registerDurabilityItem(equipment, materialValue * 3 + STICK * 2, pickaxe);
        registerDurabilityItem(equipment, materialValue * 3 + STICK * 2, axe);
        registerDurabilityItem(equipment, materialValue * 2 + STICK * 2, hoe);
    }

    /**
     * Adds the cost of one netherite ingot and one upgrade template, 16800 + 2048 = 18848, to the
     * diamond tool formula. The netherite sword is 1024 + 1 + 18848 = 19873.
     */
    private static void registerNetheriteToolSet(TradingHolder equipment) {
        long upgrade = NETHERITE_INGOT + NETHERITE_UPGRADE_TEMPLATE;
        registerDurabilityItem(equipment, DIAMOND * 2 + STICK + upgrade, Items.NETHERITE_SWORD);
        registerDurabilityItem(equipment, DIAMOND + STICK * 2 + upgrade, Items.NETHERITE_SHOVEL);
        registerDurabilityItem(equipment, DIAMOND * 3 + STICK * 2 + upgrade, Items.NETHERITE_PICKAXE);
        registerDurabilityItem(equipment, DIAMOND * 3 + STICK * 2 + upgrade, Items.NETHERITE_AXE);
        registerDurabilityItem(equipment, DIAMOND * 2 + STICK * 2 + upgrade, Items.NETHERITE_HOE);
    }

    /**
     * Prices each piece as material units: helmet 5, chestplate 8, leggings 7 and boots 4. The
     * iron chestplate is 72 * 8 = 576 and leather boots 12 * 4 = 48. All pieces are
     * durability-scaled.
     */
    private static void registerArmorSet(TradingHolder equipment, long materialValue, Item helmet, Item chestplate,
                                         Item leggings, Item boots) {
        registerDurabilityItem(equipment, materialValue * 5, helmet);
        registerDurabilityItem(equipment, materialValue * 8, chestplate);
        registerDurabilityItem(equipment, materialValue * 7, leggings);
        registerDurabilityItem(equipment, materialValue * 4, boots);
    }

    /**
     * The same 18848 upgrade is added to the diamond piece. The netherite chestplate is 512 * 8 +
     * 18848 = 22944.
     */
    private static void registerNetheriteArmorSet(TradingHolder equipment) {
        long upgrade = NETHERITE_INGOT + NETHERITE_UPGRADE_TEMPLATE;
        registerDurabilityItem(equipment, DIAMOND * 5 + upgrade, Items.NETHERITE_HELMET);
        registerDurabilityItem(equipment, DIAMOND * 8 + upgrade, Items.NETHERITE_CHESTPLATE);
        registerDurabilityItem(equipment, DIAMOND * 7 + upgrade, Items.NETHERITE_LEGGINGS);
        registerDurabilityItem(equipment, DIAMOND * 4 + upgrade, Items.NETHERITE_BOOTS);
    }

    /**
     * Registers each listed item at the same base yield, with no calculator or note. An empty list
     * registers nothing.
     */
    private static void registerItems(TradingHolder holder, long baseYield, Item... items) {
        for (Item item : items) {
            registerItem(holder, item, baseYield, null, null);
        }
    }

    /**
     * Fixes the calculator and note to the durability pair, so every caller gets the same scaling
     * and tooltip.
     */
    private static void registerDurabilityItem(TradingHolder holder, long baseYield, Item item) {
        registerItem(holder, item, baseYield, DURABILITY_CALCULATOR, DURABILITY_NOTE);
    }

    /**
     * Wraps a fixed item in a constant supplier, so fixed items share the supplier-based path
     * below.
     */
    public static void registerItem(TradingHolder holder, Item item, long baseYield, @Nullable TradingHolder.YieldCalculator calculator, @Nullable List<Component> componentList) {
        registerItem(holder, () -> item, baseYield, calculator, componentList);
    }

    /**
     * Gives the holder two lazy views of one item: a supplier of its ItemTradingObject, registered
     * with the item supplier as the first argument, and a supplier of its display entry. Neither
     * lambda looks up the item now, so the supplier can point at something not yet available at
     * registration. If the supplier returns null when called, both lambdas return null instead of
     * throwing. Both are built from the same baseYield and componentList.
     */
    public static void registerItem(TradingHolder holder, Supplier<Item> itemSupplier, long baseYield, @Nullable TradingHolder.YieldCalculator calculator, @Nullable List<Component> componentList) {
        holder.registerYieldObjectMap(itemSupplier, () -> {
            Item item = itemSupplier.get();
            // Builds a new trading object on each call. The calculator and notes are null for
            // plain entries.
            return item == null ? null : new ItemTradingObject(item, baseYield, calculator, componentList);
        });
        holder.registerDisplayEntries(() -> {
            Item item = itemSupplier.get();
            // Shows a stack of one, so the displayed yield is per single item.
            return item == null ? null : TradingBuyEntry.ofItem(new ItemStack(item, 1), baseYield, componentList);
        });
    }

    /**
     * Wraps a fixed fluid in a constant supplier, mirroring the item overload.
     */
    public static void registerFluid(TradingHolder holder, Fluid fluid, long baseYield) {
        registerFluid(holder, () -> fluid, baseYield);
    }

    /**
     * Follows the same two-lambda pattern as registerItem, but the fluid object always gets a null
     * calculator and null notes.
     */
    public static void registerFluid(TradingHolder holder, Supplier<Fluid> fluidSupplier, long baseYield) {
        holder.registerYieldObjectMap(fluidSupplier, () -> {
            Fluid fluid = fluidSupplier.get();
            return fluid == null ? null : new FluidTradingObject(fluid, baseYield, null, null);
        });
        holder.registerDisplayEntries(() -> {
            Fluid fluid = fluidSupplier.get();
            // Displays a 1000-unit FluidStack next to the base yield. A null fluid gives a null
            // entry.
            return fluid == null ? null : TradingBuyEntry.ofFluid(new FluidStack(fluid, 1000), baseYield, null);
        });
    }

}
