/*
 * Implements a held trading device that turns items and fluids placed in its input slots into
 * stored energy and shows them in a menu. Using the item opens that menu on the server. createUI
 * rebuilds two-slot item and fluid handlers from the stack's data components. Their change
 * callbacks convert slot 0 contents and then write both handlers back to the stack. The layout is
 * a left panel of all trading entries, the main panel and a right panel of display entries. Both
 * side panels page through their entries sixteen at a time with wrap-around buttons.
 */
package com.evvilio.simple_trading_device.common.attachment;

import com.gto.registrylib.composite.ComponentItem;
import com.gto.registrylib.tooltip.SubNode;
import com.gto.registrylib.tooltip.TooltipNodeCollector;
import com.gto.registrylib.util.entry.DataComponentTypeEntry;
import com.lowdragmc.lowdraglib2.gui.factory.HeldItemUIMenuType;
import com.lowdragmc.lowdraglib2.gui.slot.ItemResourceHandlerSlot;
import com.lowdragmc.lowdraglib2.gui.sync.bindings.impl.DataBindingBuilder;
import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.data.FillDirection;
import com.lowdragmc.lowdraglib2.gui.ui.data.Horizontal;
import com.lowdragmc.lowdraglib2.gui.ui.data.TextWrap;
import com.lowdragmc.lowdraglib2.gui.ui.data.Vertical;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.FluidSlot;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ProgressBar;
import com.lowdragmc.lowdraglib2.gui.ui.elements.TextElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.inventory.InventorySlots;
import com.lowdragmc.lowdraglib2.gui.ui.style.StylesheetManager;
import com.lowdragmc.lowdraglib2.gui.ui.styletemplate.MCSprites;
import com.lowdragmc.lowdraglib2.gui.ui.styletemplate.OreSprites;
import com.evvilio.simple_trading_device.common.STDDataComponent;
import com.evvilio.simple_trading_device.common.STDItemTags;
import com.evvilio.simple_trading_device.common.component.EnergyStorage;
import com.evvilio.simple_trading_device.common.component.FluidInventory;
import com.evvilio.simple_trading_device.common.component.ItemInventory;
import com.evvilio.simple_trading_device.common.conversion.TradingBuyEntry;
import com.evvilio.simple_trading_device.common.conversion.TradingHolder;
import com.evvilio.simple_trading_device.common.conversion.TradingObject;
import com.mapleutillib.api.composite.UIItemAttachment;
import com.mapleutillib.api.resource.ObservableFluidResourceHandler;
import com.mapleutillib.api.resource.ObservableItemResourceHandler;
import com.mapleutillib.api.resource.filter.AllowAllIOFilter;
import com.mapleutillib.api.resource.filter.CompositeIOFilter;
import com.mapleutillib.api.resource.filter.ItemDenyListFilter;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class SimpleTradingDeviceAttachment extends UIItemAttachment<ComponentItem> {
    private static final int ROWS_PER_PAGE = 8;
    private static final int COLUMNS_PER_PAGE = 2;
    /**
     * Eight rows times two columns gives sixteen entries per page, and fillPageContent fills the
     * first column completely before starting the second.
     */
    private static final int PAGE_SIZE = ROWS_PER_PAGE * COLUMNS_PER_PAGE;

    private static final int PAGE_BUTTON_SIZE = 4;
    private static final int PAGE_LABEL_WIDTH = 18;
    private static final int PAGE_LABEL_HEIGHT = 4;
    /**
     * Fluid amount that counts as one conversion unit; any remainder below this stays in the input
     * slot.
     */
    private static final int FLUID_UNIT_AMOUNT = 1000;

    /**
     * Supplies the registered items and fluids, their per-unit energy change, and the entries
     * listed in both side panels.
     */
    private final TradingHolder tradingHolder;
    /**
     * Energy data component on the stack; conversions and UI bindings read it fresh each time so
     * they see values written while the menu is open.
     */
    private final DataComponentTypeEntry<EnergyStorage> componentType;

    public SimpleTradingDeviceAttachment(TradingHolder tradingHolder, DataComponentTypeEntry<EnergyStorage> componentType) {
        this.tradingHolder = tradingHolder;
        this.componentType = componentType;
    }

    @Override
    public void collectTooltipNodes(ComponentItem item, ItemStack stack, TooltipNodeCollector collector) {
        // The energy tooltip line is skipped when the stack carries no energy component.
        EnergyStorage energy = componentType.get(stack);
        if (energy != null)
            collector.node(new SubNode.Basic(Component.translatable("tooltip.trading_device.energy", energy.storage(), energy.max())));
    }

    @Override
    public InteractionResult useOn(ComponentItem item, UseOnContext context) {
        Player player = context.getPlayer();
        // The menu opens only on the logical server for a server player, while SUCCESS is returned
        // on both sides.
        if (!context.getLevel().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            HeldItemUIMenuType.openUI(serverPlayer, context.getHand());
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(ComponentItem item, Level level, Player player, InteractionHand hand) {
        // Same behaviour as useOn, for using the item without targeting a block.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            HeldItemUIMenuType.openUI(serverPlayer, hand);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public ModularUI createUI(ComponentItem item, HeldItemUIMenuType.HeldItemUIHolder holder) {
        ItemStack itemStack = holder.itemStack;
        Player player = holder.player;
        EnergyStorage energy = componentType.get(itemStack);
        ItemInventory itemInventory = STDDataComponent.ITEM_INVENTORY.get(itemStack);
        FluidInventory fluidInventory = STDDataComponent.FLUID_INVENTORY.get(itemStack);
        // Without an energy component no menu is built and null is returned; the two inventories
        // are optional and start empty when absent.
        if (energy == null) return null;

        // One-slot handler holding a read-only copy of the device stack, shown as the large icon
        // in the main panel.
        ItemStacksResourceHandler displayHandler = new ItemStacksResourceHandler(1);

        // Slot 0 is the input that gets converted and slot 1 the output; the UI blocks placing
        // into slot 1 by hand.
        ObservableItemResourceHandler itemSlotHolder = new ObservableItemResourceHandler(2);
        if (itemInventory != null && !itemInventory.isEmpty())
            itemInventory.applyToHandler(itemSlotHolder);
        itemSlotHolder.setDefaultStackSizeMultiplier(16f);
        // set while a conversion extracts from the input slot, so the resulting change event does not convert again
        boolean[] convertingItemInput = {false};
        // Conversion runs before persisting, so the saved inventory already lacks the consumed
        // input. The display copy is refreshed last, from the stack whose components were just
        // rewritten. Changes to slot 1 only persist and refresh.
        itemSlotHolder.setOnChanged((index, stack) -> {
            if (index == 0 && !convertingItemInput[0])
                conversionItem(itemStack, itemSlotHolder, convertingItemInput);
            persistItemInventory(itemStack, itemSlotHolder);
            displayHandler.set(0, ItemResource.of(itemStack), 1);
        });
        // The middle of the three filters rejects this device's own item and anything tagged as a
        // trading device, so a device cannot be stored inside itself.
        itemSlotHolder.setIOFilter(new CompositeIOFilter(
                        new AllowAllIOFilter(),
                        new ItemDenyListFilter(Set.of(holder.itemStack.getItem()), Set.of(STDItemTags.TRADING_DEVICES)),
                        new AllowAllIOFilter()
                )
        );

        // Two fluid slots with the same input and output roles as the item slots above.
        ObservableFluidResourceHandler fluidSlotHolder = new ObservableFluidResourceHandler(2, 1024_000);
        if (fluidInventory != null && !fluidInventory.isEmpty())
            fluidInventory.applyToHandler(fluidSlotHolder);
        // Keeps fluid conversion from triggering itself again through its own extraction, like the
        // item flag above.
        boolean[] convertingFluidInput = {false};
        // Same order as the item callback: convert slot 0 if needed, persist both slots, then
        // refresh the display copy.
        fluidSlotHolder.setOnChanged((index, stack) -> {
            if (index == 0 && !convertingFluidInput[0])
                conversionFluid(itemStack, fluidSlotHolder, convertingFluidInput);
            persistFluidInventory(itemStack, fluidSlotHolder);
            displayHandler.set(0, ItemResource.of(itemStack), 1);
        });

        // root
        UIElement all = new UIElement()
                .layout(l -> l.flexDirection(FlexDirection.ROW));

        // 左侧附加
        UIElement additionLeft = buildAdditionLeftPanel();
        // The left panel lists every trading entry; buildAdditionLeftPanel returns null when there
        // are none.
        all.addChild(additionLeft);

        // 主面板
        UIElement main = buildMainPanel(itemStack, energy, itemSlotHolder, fluidSlotHolder, displayHandler);
        all.addChild(main);

        // 右侧附加
        UIElement additionRight = buildAdditionRightPanel(itemStack, itemSlotHolder, fluidSlotHolder);
        // The right panel holds display entries, built with access to the stack, both handlers and
        // the energy component.
        all.addChild(additionRight);

        // On each tick the menu closes if the hand it was opened from no longer holds the same
        // item type. Only the item is compared, not the stack's count or components.
        all.addEventListener("tick", e -> {
            var currentHeld = player.getItemInHand(holder.hand);
            if (currentHeld.getItem() != itemStack.getItem()) {
                player.closeContainer();
            }
        });

        UI ui = UI.of(all, StylesheetManager.INSTANCE.getStylesheetSafe(StylesheetManager.MC_MERGED));
        return ModularUI.of(ui, holder.player);
    }

    /**
     * Builds the device icon and name, a live energy bar and the exchange slots, with the player
     * inventory underneath.
     */
    private UIElement buildMainPanel(ItemStack itemStack, EnergyStorage energy, ObservableItemResourceHandler itemSlotHolder, ObservableFluidResourceHandler fluidSlotHolder, ItemStacksResourceHandler displayHandler) {
        UIElement main = new UIElement()
                .style(s -> s.backgroundTexture(MCSprites.RECT_THIN))
                .layout(l -> l.paddingAll(6));

        // 顶部区域
        UIElement top = new UIElement();
        top.layout(l -> l.flexDirection(FlexDirection.ROW));

        // 物品槽位
        ItemResourceHandlerSlot displaySlot = new ItemResourceHandlerSlot(displayHandler, 0)
                .setCanTake(player -> false)
                .setCanPlace(stack -> false);
        // Seeds the display slot with the device stack; later refreshes come from the handler
        // change callbacks in createUI.
        displaySlot.set(itemStack);
        ItemSlot itemSlot = new ItemSlot()
                .bind(displaySlot)
                .slotStyle(slot -> slot.acceptQuickMove(false));
        itemSlot.style(s -> s.backgroundTexture(IGuiTexture.EMPTY));
        // The icon spans a four-by-four block of standard 18-pixel slots, 72 by 72.
        top.addChild(itemSlot.layout(l -> l.width(18 * 4).height(18 * 4)));

        // 显示区域（文字、能量显示、交换区域）
        UIElement display = new UIElement();
        display.layout(l -> l.alignItems(AlignItems.CENTER).justifyContent(AlignContent.SPACE_EVENLY));

        // 文字
        var text = new TextElement();
        text.textStyle(textStyle -> textStyle.adaptiveHeight(true)
                .textWrap(TextWrap.WRAP)
                .textAlignVertical(Vertical.CENTER)
                .textAlignHorizontal(Horizontal.CENTER));
        text.layout(l -> l.width(18 * 5));
        text.setText(itemStack.getItemName());
        display.addChild(text);

        // 能源显示
        ProgressBar progressBar = new ProgressBar()
                .setRange(0, energy.max())
                .setProgress(energy.storage());
        // The bar's range is set once from the maximum read when the menu is built; only the
        // current value is bound below.
        progressBar.progressBarStyle(style -> style.fillDirection(FillDirection.LEFT_TO_RIGHT));
        progressBar.bar(bar -> bar.getStyle().backgroundTexture(OreSprites.BTN_PRESSED_RED));
        progressBar.label(label -> label.textStyle(textStyle -> textStyle
                .textColor(0xFFFFFFFF)
                .fontSize(5)));
        progressBar.layout(l -> l.width(18 * 5).height(18));
        // Both bindings re-read the component on every sync instead of using the captured energy,
        // so conversions made while the menu is open are shown. A missing component shows as 0 and
        // "0/0".
        progressBar.bind(DataBindingBuilder.floatValS2C(() -> {
            EnergyStorage currentEnergy = componentType.get(itemStack);
            return currentEnergy != null ? currentEnergy.storage() : 0f;
        }).build());
        progressBar.label(label -> label.bind(DataBindingBuilder.componentS2C(() -> {
            EnergyStorage currentEnergy = componentType.get(itemStack);
            return Component.literal(currentEnergy != null ? currentEnergy.storage() + "/" + currentEnergy.max() : "0/0");
        }).build()));
        display.addChild(progressBar);

        // 交换区域
        UIElement exchange = new UIElement();
        exchange.getLayout().flexDirection(FlexDirection.ROW);

        // Items placed in this input slot trigger conversion through the item handler's change
        // callback.
        ItemResourceHandlerSlot inputItemHandler = new ItemResourceHandlerSlot(itemSlotHolder, 0);
        exchange.addChild(new ItemSlot().bind(inputItemHandler));
        FluidSlot inputFluidSlot = new FluidSlot()
                .bind(fluidSlotHolder, 0);
        exchange.addChild(inputFluidSlot);

        // Spacer half a slot wide, separating the input pair from the output pair.
        exchange.addChild(new UIElement().layout(l -> l.width(18 / 2).height(18)));

        // The output item slot rejects every stack placed by hand, and the output fluid slot below
        // has click-draining turned off.
        ItemResourceHandlerSlot outputItemHandler = new ItemResourceHandlerSlot(itemSlotHolder, 1)
                .setCanPlace(stack -> false);
        exchange.addChild(new ItemSlot().bind(outputItemHandler));
        FluidSlot outputFluidSlot = new FluidSlot()
                .bind(fluidSlotHolder, 1)
                .setAllowClickDrained(false);
        exchange.addChild(outputFluidSlot);

        display.addChild(exchange);
        top.addChild(display);
        main.addChild(top);

        // 库存槽位
        main.addChild(new InventorySlots());
        return main;
    }

    private UIElement buildAdditionRightPanel(ItemStack itemStack, ObservableItemResourceHandler itemSlotHolder, ObservableFluidResourceHandler fluidSlotHolder) {
        // Returns null when there are no display entries; otherwise each entry builds its own
        // element from the stack, both handlers and the energy component.
        if (tradingHolder.getDisplayEntries().isEmpty())
            return null;
        return buildAdditionPanel(tradingHolder.getDisplayEntries(), entry -> entry.getUIElement(itemStack, itemSlotHolder, fluidSlotHolder, componentType));
    }

    private UIElement buildAdditionLeftPanel() {
        if (tradingHolder.getAllEntries().isEmpty())
            return null;
        // The entries are copied into a List because the paging code reads them by index.
        return buildAdditionPanel(List.copyOf(tradingHolder.getAllEntries()), TradingObject::getUIElement);
    }

    private <T> UIElement buildAdditionPanel(List<T> entries, Function<T, UIElement> elementFactory) {
        UIElement addition = new UIElement();
        addition.style(s -> s.backgroundTexture(MCSprites.RECT_THIN))
                .layout(l -> l.paddingAll(4).justifyContent(AlignContent.SPACE_EVENLY));

        UIElement contentContainer = new UIElement();
        contentContainer.layout(l -> l.flexDirection(FlexDirection.ROW));

        // Example: 17 entries give 2 pages, and zero entries still give one page made of empty
        // placeholders.
        int pageCount = getPageCount(entries.size());
        // A one-element array lets both page buttons share and change the same page index from
        // inside their lambdas.
        int[] currentPage = {0};

        TextElement pageNumber = new TextElement();
        pageNumber.layout(l -> l.height(PAGE_LABEL_HEIGHT).width(PAGE_LABEL_WIDTH));
        pageNumber.textStyle(style -> style
                .fontSize(4)
                .textAlignVertical(Vertical.CENTER)
                .textAlignHorizontal(Horizontal.CENTER));

        // The first page is filled once here; updatePage replaces it on each button press.
        setPageNumber(pageNumber, currentPage[0], pageCount);
        fillPageContent(contentContainer, entries, currentPage[0], elementFactory);

        UIElement turnPage = new UIElement()
                .layout(l -> l.flexDirection(FlexDirection.ROW).justifyContent(AlignContent.SPACE_EVENLY));

        Button prevButton = createPageButton("←", -1, currentPage, pageCount, contentContainer, entries, elementFactory, pageNumber);
        Button nextButton = createPageButton("→", 1, currentPage, pageCount, contentContainer, entries, elementFactory, pageNumber);

        turnPage.addChild(prevButton);
        turnPage.addChild(pageNumber);
        turnPage.addChild(nextButton);

        addition.addChild(contentContainer);
        addition.addChild(turnPage);
        return addition;
    }

    private <T> Button createPageButton(String text, int delta, int[] currentPage, int pageCount,
                                        UIElement contentContainer, List<T> entries,
                                        Function<T, UIElement> elementFactory, TextElement pageNumber) {
        Button button = new Button()
                .setText(text, false)
                .buttonStyle(style -> style
                        .baseTexture(IGuiTexture.EMPTY)
                        .hoverTexture(IGuiTexture.EMPTY)
                        .pressedTexture(IGuiTexture.EMPTY));
        button.layout(l -> l.height(PAGE_LABEL_HEIGHT).width(PAGE_BUTTON_SIZE));
        button.textStyle(style -> style
                .fontSize(4)
                .textAlignVertical(Vertical.CENTER)
                .textAlignHorizontal(Horizontal.CENTER));

        // The same page change runs from both the client click handler and the server click
        // handler.
        Runnable pageUpdater = () -> updatePage(delta, currentPage, pageCount, pageNumber, contentContainer, entries, elementFactory);
        button.setOnClick(e -> pageUpdater.run());
        button.setOnServerClick(e -> pageUpdater.run());
        return button;
    }

    private <T> void updatePage(int delta, int[] currentPage, int pageCount, TextElement pageNumber,
                                UIElement contentContainer, List<T> entries, Function<T, UIElement> elementFactory) {
        // Java's % keeps the sign of the dividend, so stepping back from page 0 yields -1 and the
        // correction wraps it to the last page. With 3 pages, 0 minus 1 becomes 2 and 2 plus 1
        // becomes 0.
        currentPage[0] = (currentPage[0] + delta) % pageCount;
        if (currentPage[0] < 0)
            currentPage[0] += pageCount;

        setPageNumber(pageNumber, currentPage[0], pageCount);
        fillPageContent(contentContainer, entries, currentPage[0], elementFactory);
    }

    private int getPageCount(int totalItems) {
        // Ceiling division with a floor of one page: 16 entries give 1 page, 17 give 2, and 0 give
        // 1.
        return Math.max(1, (totalItems + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private void setPageNumber(TextElement pageNumber, int currentPage, int pageCount) {
        // Shown one-based, so index 0 of 2 pages reads "1/2".
        pageNumber.setText((currentPage + 1) + "/" + pageCount);
    }

    private <T> void fillPageContent(UIElement container, List<T> entries, int page, Function<T, UIElement> elementFactory) {
        // The previous page's elements are dropped before the grid is rebuilt.
        container.clearAllChildren();
        int start = page * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, entries.size());

        for (int i = 0; i < COLUMNS_PER_PAGE; i++) {
            UIElement uiElement = new UIElement();
            for (int j = 0; j < ROWS_PER_PAGE; j++) {
                // Column-major order: column 0 takes start to start+7 and column 1 takes start+8
                // to start+15. With 20 entries on page 1, start is 16 and end 20. Column 0 shows
                // entries 16 to 19 followed by four empty cells, and column 1 is all empty.
                int index = start + i * ROWS_PER_PAGE + j;
                if (index >= end) {
                    // Placeholders keep every page at the full two-by-eight grid.
                    uiElement.addChild(TradingBuyEntry.getEmptyUIElement());
                } else {
                    uiElement.addChild(elementFactory.apply(entries.get(index)));
                }
            }
            container.addChild(uiElement);
        }
    }

    /**
     * Returns how many whole units fit into the remaining capacity, or 0 for a nonpositive change,
     * no units or a full store. Example: max 1000, storage 900, change 30, available 5 gives spare
     * 100, then 100/30 = 3, so 3. Integer division keeps change times the result within spare.
     */
    private long calculateMaxConversionCount(EnergyStorage energy, long changePerUnit, long availableUnits) {
        if (changePerUnit <= 0 || availableUnits <= 0) {
            return 0;
        }
        long spare = energy.max() - energy.storage();
        if (spare <= 0) {
            return 0;
        }
        return Math.min(availableUnits, spare / changePerUnit);
    }

    private void conversionItem(ItemStack itemStack, ItemStacksResourceHandler handler, boolean[] convertingInput) {
        ItemResource inputResource = handler.getResource(0);
        // Only a non-empty slot 0 holding a registered item is converted.
        if (inputResource.isEmpty() || !tradingHolder.isRegistered(inputResource.getItem()))
            return;
        EnergyStorage energy = componentType.get(itemStack);
        if (energy == null) return;
        ItemStack inputItem = inputResource.toStack(handler.getAmountAsInt(0));
        long changePerUnit = tradingHolder.calculate(inputItem);
        // Each item in the slot counts as one unit.
        long availableUnits = inputItem.getCount();
        long count = calculateMaxConversionCount(energy, changePerUnit, availableUnits);
        if (count <= 0) {
            return;
        }
        try {
            convertingInput[0] = true;
            // Extraction runs in a root transaction. If fewer than count items come out, the
            // method returns before commit, so no energy is added. The int cast stays in range
            // because count never exceeds the int amount read from the slot.
            try (Transaction transaction = Transaction.openRoot()) {
                int extracted = handler.extract(0, inputResource, (int) count, transaction);
                if (extracted != count)
                    return;
                transaction.commit();
            }
            // Energy is written after the transaction closes, from the value read before
            // extraction plus changePerUnit times count.
            componentType.set(itemStack, energy.changeStorage(changePerUnit * count));
        } finally {
            // The finally block clears the flag on every path, including the early returns, so
            // later slot changes can convert again.
            convertingInput[0] = false;
        }
    }

    private void conversionFluid(ItemStack itemStack, FluidStacksResourceHandler handler, boolean[] convertingInput) {
        FluidResource inputResource = handler.getResource(0);
        if (inputResource.isEmpty() || !tradingHolder.isRegistered(inputResource.getFluid()))
            return;
        EnergyStorage energy = componentType.get(itemStack);
        if (energy == null) return;
        FluidStack inputFluid = inputResource.toStack(handler.getAmountAsInt(0));
        long changePerUnit = tradingHolder.calculate(inputFluid);
        // Only whole 1000-unit portions count: 2500 gives 2 units, so 2000 is extracted and 500
        // stays in the slot.
        long availableUnits = inputFluid.getAmount() / FLUID_UNIT_AMOUNT;
        long count = calculateMaxConversionCount(energy, changePerUnit, availableUnits);
        if (count <= 0) {
            return;
        }
        long extractAmount = count * FLUID_UNIT_AMOUNT;
        // extract takes an int, so an amount above Integer.MAX_VALUE is refused here rather than
        // truncated by the cast.
        if (extractAmount > Integer.MAX_VALUE) {
            return;
        }
        try {
            convertingInput[0] = true;
            try (Transaction transaction = Transaction.openRoot()) {
                int extracted = handler.extract(0, inputResource, (int) extractAmount, transaction);
                if (extracted != extractAmount)
                    return;
                transaction.commit();
            }
            componentType.set(itemStack, energy.changeStorage(changePerUnit * count));
        } finally {
            convertingInput[0] = false;
        }
    }

    /**
     * Writes a snapshot of the item handler to the stack's item inventory component. The change
     * callback in createUI calls this after every slot change, so the stack keeps the current
     * contents.
     */
    public static void persistItemInventory(ItemStack itemStack, ItemStacksResourceHandler handler) {
        STDDataComponent.ITEM_INVENTORY.set(itemStack, ItemInventory.fromHandler(handler));
    }

    /**
     * Fluid counterpart of persistItemInventory, called from the fluid handler's change callback
     * after every change.
     */
    public static void persistFluidInventory(ItemStack itemStack, FluidStacksResourceHandler handler) {
        STDDataComponent.FLUID_INVENTORY.set(itemStack, FluidInventory.fromHandler(handler));
    }
}
