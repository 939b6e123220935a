// Stand-in for LDLib2's Button (UI library: plain): a text, kept styles, and click handlers; the stand-in game is a
// server, so a click runs the "mouseDown" listeners and then the server click handler.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.event.UIEvent;
import com.lowdragmc.lowdraglib2.gui.ui.style.Properties;

import java.util.function.Consumer;

public class Button extends UIElement {
    private final TextElement text = new TextElement();
    private final ButtonStyle buttonStyle = new ButtonStyle();
    private Consumer<UIEvent> onClick = event -> {
    };
    private Consumer<UIEvent> onServerClick = event -> {
    };

    public Button setText(String text) {
        return setText(text, true);
    }

    public Button setText(String text, boolean translate) {
        this.text.setText(text);
        return this;
    }

    public String getText() {
        return text.getText().getString();
    }

    public Button buttonStyle(Consumer<ButtonStyle> setter) {
        setter.accept(buttonStyle);
        return this;
    }

    public Button textStyle(Consumer<TextElement.TextStyle> setter) {
        text.textStyle(setter);
        return this;
    }

    public Button setOnClick(Consumer<UIEvent> onClick) {
        this.onClick = onClick;
        return this;
    }

    public Button setOnServerClick(Consumer<UIEvent> onServerClick) {
        this.onServerClick = onServerClick;
        return this;
    }

    /**
     * A player's click as the server receives it.
     */
    public void click(UIEvent event) {
        fireEvent("mouseDown", event);
        onServerClick.accept(event);
    }

    public static class ButtonStyle extends Properties {
        public ButtonStyle baseTexture(IGuiTexture texture) {
            return put("baseTexture", texture);
        }

        public ButtonStyle hoverTexture(IGuiTexture texture) {
            return put("hoverTexture", texture);
        }

        public ButtonStyle pressedTexture(IGuiTexture texture) {
            return put("pressedTexture", texture);
        }
    }
}
