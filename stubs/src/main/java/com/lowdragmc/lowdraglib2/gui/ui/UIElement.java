// Stand-in for LDLib2's UIElement (UI library: plain): a tree of elements with kept layout and style, event
// listeners, and a tick that runs the "tick" listeners and pushes bound values.
package com.lowdragmc.lowdraglib2.gui.ui;

import com.lowdragmc.lowdraglib2.gui.ui.event.UIEvent;
import com.lowdragmc.lowdraglib2.gui.ui.style.Layout;
import com.lowdragmc.lowdraglib2.gui.ui.style.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class UIElement {
    private final List<UIElement> children = new ArrayList<>();
    private final Layout layout = new Layout();
    private final Style style = new Style();
    private final Map<String, List<Consumer<UIEvent>>> listeners = new HashMap<>();

    public UIElement addChild(@Nullable UIElement child) {
        if (child != null) {
            children.add(child);
        }
        return this;
    }

    public void clearAllChildren() {
        children.clear();
    }

    public List<UIElement> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public UIElement layout(Consumer<Layout> setter) {
        setter.accept(layout);
        return this;
    }

    public Layout getLayout() {
        return layout;
    }

    public UIElement style(Consumer<Style> setter) {
        setter.accept(style);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public UIElement addEventListener(String type, Consumer<UIEvent> listener) {
        listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
        return this;
    }

    protected void fireEvent(String type, UIEvent event) {
        listeners.getOrDefault(type, List.of()).forEach(listener -> listener.accept(event));
    }

    /**
     * Pulls this element's bound value, if it has one.
     */
    protected void updateBinding() {
    }

    public void tick() {
        fireEvent("tick", new UIEvent(false, false, false));
        updateBinding();
        List.copyOf(children).forEach(UIElement::tick);
    }
}
