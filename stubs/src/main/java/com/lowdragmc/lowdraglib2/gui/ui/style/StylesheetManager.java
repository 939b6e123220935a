// Stand-in for LDLib2's StylesheetManager (UI library: plain): named stylesheets; nothing is drawn.
package com.lowdragmc.lowdraglib2.gui.ui.style;

public final class StylesheetManager {
    public static final StylesheetManager INSTANCE = new StylesheetManager();
    public static final String MC_MERGED = "mc_merged";

    private StylesheetManager() {
    }

    public Stylesheet getStylesheetSafe(String name) {
        return new Stylesheet(name);
    }

    public record Stylesheet(String name) {
    }
}
