// Stand-in for LDLib2's UI (UI library: plain): a root element and its stylesheet.
package com.lowdragmc.lowdraglib2.gui.ui;

import com.lowdragmc.lowdraglib2.gui.ui.style.StylesheetManager;

public record UI(UIElement root, StylesheetManager.Stylesheet stylesheet) {
    public static UI of(UIElement root, StylesheetManager.Stylesheet stylesheet) {
        return new UI(root, stylesheet);
    }
}
