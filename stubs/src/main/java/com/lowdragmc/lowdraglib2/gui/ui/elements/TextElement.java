// Stand-in for LDLib2's TextElement (UI library: plain): text, kept text style, and an optional bound text.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.data.Horizontal;
import com.lowdragmc.lowdraglib2.gui.ui.data.TextWrap;
import com.lowdragmc.lowdraglib2.gui.ui.data.Vertical;
import com.lowdragmc.lowdraglib2.gui.ui.style.Properties;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class TextElement extends UIElement {
    private final TextStyle textStyle = new TextStyle();
    private Component text = Component.literal("");
    private Supplier<Component> binding;

    public TextElement setText(String text) {
        return setText(Component.literal(text));
    }

    public TextElement setText(Component text) {
        this.text = text;
        return this;
    }

    public Component getText() {
        return text;
    }

    public TextElement textStyle(Consumer<TextStyle> setter) {
        setter.accept(textStyle);
        return this;
    }

    public TextElement bind(Supplier<Component> binding) {
        this.binding = binding;
        return this;
    }

    @Override
    protected void updateBinding() {
        if (binding != null) {
            setText(binding.get());
        }
    }

    public static class TextStyle extends Properties {
        public TextStyle fontSize(float value) {
            return put("fontSize", value);
        }

        public TextStyle textWrap(TextWrap value) {
            return put("textWrap", value);
        }

        public TextStyle textAlignVertical(Vertical value) {
            return put("textAlignVertical", value);
        }

        public TextStyle textAlignHorizontal(Horizontal value) {
            return put("textAlignHorizontal", value);
        }

        public TextStyle adaptiveHeight(boolean value) {
            return put("adaptiveHeight", value);
        }

        public TextStyle textColor(int value) {
            return put("textColor", value);
        }
    }
}
