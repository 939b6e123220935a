/*
 * Defines a tradeable object of type T that has a base yield, an optional yield calculator and
 * optional tooltips. Implementations supply the type, the object and an icon, and getUIElement
 * builds a default display row from them. In that row the icon carries the tooltips and a small
 * text cell beside it shows the yield.
 */
package com.evvilio.simple_trading_device.common.conversion;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.data.Horizontal;
import com.lowdragmc.lowdraglib2.gui.ui.data.TextWrap;
import com.lowdragmc.lowdraglib2.gui.ui.data.Vertical;
import com.lowdragmc.lowdraglib2.gui.ui.elements.TextElement;

import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public interface TradingObject<T> {
    TradingType getType();

    T getObject();

    long getBaseYield();

    @Nullable
    TradingHolder.YieldCalculator getCalculator();

    @Nullable
    List<Component> getComponentList();

    UIElement getIcon();

    /**
     * Builds a row with the icon on the left and an 18x18 text cell on the right. The text is the
     * base yield, with "±?" added when a calculator is present; for example, 64 with a calculator
     * shows "64±?".
     */
    default UIElement getUIElement() {
        UIElement display = new UIElement().layout(l -> l.flexDirection(FlexDirection.ROW));
        UIElement icon = getIcon();
        icon.style(style -> {
            style.background(IGuiTexture.EMPTY);
            var allTips = Stream.concat(
                            Stream.of(Component.translatable("tooltip.conversion.price", getBaseYield())),
                            getComponentList() != null ? getComponentList().stream() : Stream.empty()
                    )
                    .toArray(Component[]::new);
            style.appendTooltips(allTips);
        });
        display.addChild(icon);
        UIElement text = new TextElement().setText(getBaseYield() + (getCalculator() != null ? "±?" : ""))
                .textStyle(style -> style
                        .fontSize(5)
                        .textWrap(TextWrap.WRAP)
                        .textAlignVertical(Vertical.CENTER)
                        .textAlignHorizontal(Horizontal.CENTER)
                ).layout(l -> l.width(18).height(18));
        display.addChild(text);
        return display;
    }
}
