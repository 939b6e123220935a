/*
 * Starts the mod once with no config files, then each test puts a registered device in a test
 * server player's main hand and calls use, which opens a ModularUI as the player's container menu.
 * Helpers find elements by their position in the UI tree. Panel 0 is the sell list; panel 1 is the
 * main panel with the name, energy bar, item and fluid slots and the player inventory; panel 2 is
 * the buy list with its page buttons. Tests insert through slot handlers inside committed
 * transactions, click buttons with modifier flags, and read energy and inventories back from the
 * stack's data components, so they depend on that fixed layout order.
 */
package com.evvilio.simple_trading_device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvilio.simple_trading_device.common.STDDataComponent;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.evvilio.simple_trading_device.common.component.FluidInventory;
import com.evvilio.simple_trading_device.common.component.ItemInventory;
import com.google.gson.JsonElement;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.FluidSlot;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ProgressBar;
import com.lowdragmc.lowdraglib2.gui.ui.elements.TextElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.inventory.InventorySlots;
import com.lowdragmc.lowdraglib2.gui.ui.event.UIEvent;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A player holding a device from the registry, driving its UI as the host does.
 */
class DeviceUseTest {
    /**
     * No config files are written here, so default flags and built-in devices apply.
     */
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void load() {
        FMLLoader.setGamePath(gameDir);
        Launcher.loadMod(false);
    }

    /**
     * JUnit makes a new test instance per method by default, so each test gets a fresh player.
     */
    final ServerPlayer player = new ServerPlayer();
    ItemStack device;

    /**
     * Replaces the device field, so energy() and setEnergy() then refer to the newest device.
     */
    ModularUI open(String name) {
        device = new ItemStack(BuiltInRegistries.ITEM.get(SimpleTradingDevice.id(name)));
        player.setItemInHand(InteractionHand.MAIN_HAND, device);
        return reopen();
    }

    ModularUI reopen() {
        // A Level built with false stands for the server side, where use opens the menu; if no
        // menu opened, the cast of null returns null.
        assertEquals(InteractionResult.SUCCESS, device.getItem().use(new Level(false), player, InteractionHand.MAIN_HAND));
        return (ModularUI) player.containerMenu;
    }

    /**
     * Depth-first and pre-order: the root comes first, then each child's subtree in order, so
     * result indices follow the layout order.
     */
    static <T> List<T> find(UIElement root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        root.getChildren().forEach(child -> found.addAll(find(child, type)));
        return found;
    }

    static UIElement panel(ModularUI ui, int index) {
        return ui.getRoot().getChildren().get(index);
    }

    /**
     * The added 1 skips the read-only copy of the held device.
     */
    static ItemSlot itemSlot(ModularUI ui, int index) {
        // Main panel item slots: the device copy, then input 0 and output 1.
        return find(panel(ui, 1), ItemSlot.class).get(index + 1);
    }

    static FluidSlot fluidSlot(ModularUI ui, int index) {
        return find(panel(ui, 1), FluidSlot.class).get(index);
    }

    /**
     * Inserts into item slot 0, the input. Without commit, closing the transaction would roll the
     * insert back. Returns how many items were accepted.
     */
    static int putItem(ModularUI ui, ItemStack stack) {
        try (Transaction transaction = Transaction.openRoot()) {
            int inserted = itemSlot(ui, 0).getSlot().getHandler().insert(0, ItemResource.of(stack), stack.getCount(), transaction);
            transaction.commit();
            return inserted;
        }
    }

    /**
     * Inserts into fluid slot 0, the input tank; the accepted amount is not returned.
     */
    static void putFluid(ModularUI ui, FluidStack stack) {
        try (Transaction transaction = Transaction.openRoot()) {
            fluidSlot(ui, 0).getHandler().insert(0, FluidResource.of(stack), stack.getAmount(), transaction);
            transaction.commit();
        }
    }

    /**
     * Buy buttons sit in the buy panel's first child, and the index counts only across the page
     * being shown.
     */
    static Button buyButton(ModularUI ui, int index) {
        return find(panel(ui, 2).getChildren().get(0), Button.class).get(index);
    }

    /**
     * Page buttons sit in the panel's second child: index 0 steps back and index 1 steps forward.
     */
    static List<Button> pageButtons(UIElement panel) {
        return find(panel.getChildren().get(1), Button.class);
    }

    /**
     * The page label is the first text element there, written as current/total.
     */
    static String pageLabel(UIElement panel) {
        return find(panel.getChildren().get(1), TextElement.class).get(0).getText().getString();
    }

    long energy() {
        return STDDataComponent.ENERGY_STORAGE.get(device).storage();
    }

    /**
     * Keeps the max and replaces only the stored amount.
     */
    void setEnergy(long storage) {
        STDDataComponent.ENERGY_STORAGE.set(device, new EnergyStorage(storage, STDDataComponent.ENERGY_STORAGE.get(device).max()));
    }

    @Test
    void tooltipShowsEnergy() {
        open("minerals_trading_device");
        setEnergy(42);
        List<Component> tooltip = new ArrayList<>();
        device.getItem().appendHoverText(device, tooltip);
        // 2,000,000 is the minerals device's max.
        assertEquals(List.of(Component.translatable("tooltip.trading_device.energy", 42L, 2_000_000L)), tooltip);
    }

    @Test
    void useOpensUiWithSellBuyAndMainPanels() {
        ModularUI ui = open("minerals_trading_device");
        assertSame(player, ui.getPlayer());
        // The path runs from the sell panel to its list, then the first column, then the first
        // entry. Child 0 of the entry is the item icon and child 1 its price text.
        UIElement firstSell = panel(ui, 0).getChildren().get(0).getChildren().get(0).getChildren().get(0);
        UIElement icon = firstSell.getChildren().get(0);
        assertEquals(Items.COAL, ((ItemSlot) icon).getItem().getItem());
        assertEquals(Component.translatable("tooltip.conversion.price", 16L), icon.getStyle().getTooltips().get(0));
        assertEquals("16", ((TextElement) firstSell.getChildren().get(1)).getText().getString());

        List<TextElement> texts = find(panel(ui, 1), TextElement.class);
        assertEquals(device.getItemName(), texts.get(0).getText());
        ui.tick();
        // A fresh minerals device shows stored/max as 0/2000000.
        assertEquals("0/2000000", find(panel(ui, 1), ProgressBar.class).get(0).getLabel().getText().getString());
        assertEquals(device.getItem(), find(panel(ui, 1), ItemSlot.class).get(0).getItem().getItem());
        assertEquals(1, find(panel(ui, 1), InventorySlots.class).size());
        // One buy page holds 16 buttons.
        assertEquals(16, find(panel(ui, 2).getChildren().get(0), Button.class).size());
    }

    @Test
    void useOnABlockOpensOnlyOnTheServer() {
        open("minerals_trading_device");
        player.closeContainer();
        // A Level built with true stands for the client. There, useOn and use both return SUCCESS
        // but open nothing; only the server-side useOn opens the menu.
        UseOnContext client = new UseOnContext(new Level(true), player, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.SUCCESS, device.getItem().useOn(client));
        assertNull(player.containerMenu);
        assertEquals(InteractionResult.SUCCESS, device.getItem().use(new Level(true), player, InteractionHand.MAIN_HAND));
        assertNull(player.containerMenu);
        device.getItem().useOn(new UseOnContext(new Level(false), player, InteractionHand.MAIN_HAND));
        assertInstanceOf(ModularUI.class, player.containerMenu);

        // A stack without an energy component gets no UI.
        player.closeContainer();
        STDDataComponent.ENERGY_STORAGE.set(device, null);
        // reopen still asserts SUCCESS, so use succeeds even when it opens no menu.
        assertNull(reopen());
    }

    @Test
    void sellItemsIntoEnergy() {
        ModularUI ui = open("minerals_trading_device");
        // Three diamonds at 512 each give 1536, and the input empties because all three were
        // accepted.
        putItem(ui, new ItemStack(Items.DIAMOND, 3));
        assertEquals(1536, energy());
        assertTrue(itemSlot(ui, 0).getItem().isEmpty());
        ui.tick();
        assertEquals(1536f, find(panel(ui, 1), ProgressBar.class).get(0).getProgress());

        // Dirt is not a minerals entry, so all 5 stay in the input and energy does not change.
        putItem(ui, new ItemStack(Items.DIRT, 5));
        assertEquals(1536, energy());
        assertEquals(5, itemSlot(ui, 0).getItem().getCount());
    }

    @Test
    void sellFluidsInWholeBuckets() {
        ModularUI ui = open("nether_trading_device");
        // Only whole buckets are sold: 2500 mB gives two buckets for 128 energy (64 each), and 500
        // mB stays.
        putFluid(ui, new FluidStack(Fluids.LAVA, 2500));
        assertEquals(128, energy());
        assertEquals(new FluidStack(Fluids.LAVA, 500), fluidSlot(ui, 0).getFluid());
    }

    @Test
    void buyWithModifiersPaysPerStep() {
        ModularUI ui = open("minerals_trading_device");
        setEnergy(10_000);
        // The flags select the amount per click: no flag buys 1, the third buys 4, the second buys
        // 8 and the first buys 64. That is 77 coal at 16 each, so 10,000 - 1232 = 8768 energy is
        // left.
        buyButton(ui, 0).click(new UIEvent(false, false, false));
        buyButton(ui, 0).click(new UIEvent(false, false, true));
        buyButton(ui, 0).click(new UIEvent(false, true, false));
        buyButton(ui, 0).click(new UIEvent(true, false, false));
        assertEquals(Items.COAL, itemSlot(ui, 1).getItem().getItem());
        assertEquals(1 + 4 + 8 + 64, itemSlot(ui, 1).getItem().getCount());
        assertEquals(10_000 - 16 * 77, energy());

        ModularUI nether = open("nether_trading_device");
        setEnergy(1000);
        // Lava is the last entry, so it is on the last page: one step back from the first.
        pageButtons(panel(nether, 2)).get(0).click(new UIEvent(false, false, false));
        // Picks the first buy button holding a fluid slot, which is lava. The third-flag click
        // buys 4 buckets, 4000 mB at 64 per bucket, for 256 energy.
        find(panel(nether, 2).getChildren().get(0), Button.class).stream()
                .filter(button -> !find(button, FluidSlot.class).isEmpty())
                .findFirst().orElseThrow()
                .click(new UIEvent(false, false, true));
        assertEquals(new FluidStack(Fluids.LAVA, 4000), fluidSlot(nether, 1).getFluid());
        assertEquals(1000 - 64 * 4, energy());
    }

    @Test
    void conversionAndPurchaseRules() {
        ModularUI ui = open("minerals_trading_device");
        // Energy stops at max: 13 netherite blocks (151200 each) fit into 2000000, the other 51 stay.
        putItem(ui, new ItemStack(Items.NETHERITE_BLOCK, 64));
        // 13 × 151,200 = 1,965,600; a 14th block would reach 2,116,800, which is over 2,000,000,
        // so only whole items are sold.
        assertEquals(13 * 151_200L, energy());
        assertEquals(51, itemSlot(ui, 0).getItem().getCount());
        // No trading device goes into the input slot.
        assertEquals(0, putItem(ui, new ItemStack(BuiltInRegistries.ITEM.get(SimpleTradingDevice.id("food_trading_device")))));

        // Too little energy: nothing is bought.
        setEnergy(10);
        // Coal costs 16, so 10 energy is not enough for one.
        buyButton(ui, 0).click(new UIEvent(false, false, false));
        assertTrue(itemSlot(ui, 1).getItem().isEmpty());
        // A partial insert (24 of 64 fit) is rolled back and costs nothing; so is a full slot of another item.
        setEnergy(100_000);
        // The slot is set directly to 1000 coal; a 64-coal buy would fit only 24 more (up to
        // 1024), so the buy is refused.
        itemSlot(ui, 1).getSlot().set(new ItemStack(Items.COAL, 1000));
        buyButton(ui, 0).click(new UIEvent(true, false, false));
        assertEquals(1000, itemSlot(ui, 1).getItem().getCount());
        itemSlot(ui, 1).getSlot().set(new ItemStack(Items.DIRT, 1));
        buyButton(ui, 0).click(new UIEvent(false, false, false));
        assertEquals(Items.DIRT, itemSlot(ui, 1).getItem().getItem());
        // Energy is still exactly 100,000, so neither refused buy was charged.
        assertEquals(100_000, energy());

        // Worn tools pay by remaining durability; a broken one pays nothing and stays.
        ModularUI equipment = open("equipment_trading_device");
        ItemStack worn = new ItemStack(Items.IRON_SWORD);
        // Damage 125 is half of the 250 that breaks an iron sword, and selling it gives 72 energy.
        worn.setDamageValue(125);
        putItem(equipment, worn);
        assertEquals(72, energy());
        ItemStack broken = new ItemStack(Items.IRON_SWORD);
        broken.setDamageValue(250);
        // The broken sword is refused: energy stays 72 and the sword stays in the input with its
        // damage.
        putItem(equipment, broken);
        assertEquals(72, energy());
        assertEquals(250, itemSlot(equipment, 0).getItem().getDamageValue());
    }

    @Test
    void pagesTurnAndWrapBothWays() {
        ModularUI ui = open("minerals_trading_device");
        UIElement sell = panel(ui, 0);
        // The minerals device has three sell pages, and stepping back from page 1 wraps to page 3.
        assertEquals("1/3", pageLabel(sell));
        pageButtons(sell).get(0).click(new UIEvent(false, false, false));
        assertEquals("3/3", pageLabel(sell));
        UIElement columns = sell.getChildren().get(0);
        // The last page is full here: two columns of eight entries each.
        assertEquals(2, columns.getChildren().size());
        columns.getChildren().forEach(column -> assertEquals(8, column.getChildren().size()));
        pageButtons(sell).get(1).click(new UIEvent(false, false, false));
        assertEquals("1/3", pageLabel(sell));
        pageButtons(sell).get(1).click(new UIEvent(false, false, false));
        assertEquals("2/3", pageLabel(sell));
        // This follows the same path as the first entry's icon in
        // useOpensUiWithSellBuyAndMainPanels, now on page 2.
        UIElement firstOnPage2 = sell.getChildren().get(0).getChildren().get(0).getChildren().get(0).getChildren().get(0);
        assertEquals(Items.GOLD_BLOCK, ((ItemSlot) firstOnPage2).getItem().getItem());
    }

    @Test
    void contentsAreKeptOnTheStackAndComeBackOnReopening() {
        ModularUI ui = open("minerals_trading_device");
        setEnergy(100_000);
        // Two 64-coal buys put 128 coal in the output, twice a plain coal stack, at 16 energy
        // each.
        buyButton(ui, 0).click(new UIEvent(true, false, false));
        buyButton(ui, 0).click(new UIEvent(true, false, false));
        putItem(ui, new ItemStack(Items.DIRT, 3));
        putFluid(ui, new FluidStack(Fluids.WATER, 1500));
        // The components are read while the UI is still open, so the slots write changes straight
        // to the stack.
        ItemInventory items = STDDataComponent.ITEM_INVENTORY.get(device);
        assertEquals(3, items.items().get(0).getCount());
        assertEquals(128, items.items().get(1).getCount());
        assertEquals(1500, STDDataComponent.FLUID_INVENTORY.get(device).fluids().get(0).getAmount());

        player.closeContainer();
        // Reopening rebuilds the slots from the stack's components, so the dirt, the 128 coal and
        // the 1500 mB of water all come back.
        ModularUI again = reopen();
        assertEquals(Items.DIRT, itemSlot(again, 0).getItem().getItem());
        assertEquals(128, itemSlot(again, 1).getItem().getCount());
        assertEquals(new FluidStack(Fluids.WATER, 1500), fluidSlot(again, 0).getFluid());
        assertEquals(100_000 - 16 * 128, energy());
    }

    @Test
    void componentCodecsRoundTrip() {
        // The sample values cover a damage value, a count above 64, an empty placeholder, and
        // energy amounts above the int range.
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.setDamageValue(100);
        ItemInventory items = new ItemInventory(List.of(sword, new ItemStack(Items.COAL, 128), ItemStack.EMPTY));
        FluidInventory fluids = new FluidInventory(List.of(new FluidStack(Fluids.LAVA, 2500), FluidStack.EMPTY));
        EnergyStorage energy = new EnergyStorage(123_456_789_000L, 5_000_000_000L);

        ItemInventory items2 = roundTrip(ItemInventory.CODEC, ItemInventory.STREAM_CODEC, items);
        assertEquals(100, items2.items().get(0).getDamageValue());
        assertEquals(128, items2.items().get(1).getCount());
        assertTrue(items2.items().get(2).isEmpty());
        // Fluid and energy values are compared as whole records; items are checked one field at a
        // time, since ItemStack does not override equals.
        assertEquals(fluids, roundTrip(FluidInventory.CODEC, FluidInventory.STREAM_CODEC, fluids));
        assertEquals(energy, roundTrip(EnergyStorage.CODEC, EnergyStorage.STREAM_CODEC, energy));
    }

    static <T> T roundTrip(Codec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec, T value) {
        // Encodes to JSON, decodes, then passes the result through a byte buffer; orElseThrow
        // fails the test if either codec step errors.
        JsonElement json = codec.encodeStart(JsonOps.INSTANCE, value).result().orElseThrow();
        T decoded = codec.parse(JsonOps.INSTANCE, json).result().orElseThrow();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        streamCodec.encode(buf, decoded);
        return streamCodec.decode(buf);
    }

    @Test
    void swappingTheHeldItemClosesTheMenuOnTheNextTick() {
        ModularUI ui = open("minerals_trading_device");
        // A new stack of the same item keeps the menu open after a tick; a different item closes
        // it on the next tick.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(device.getItem()));
        ui.tick();
        assertSame(ui, player.containerMenu);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        ui.tick();
        assertNull(player.containerMenu);
    }
}
