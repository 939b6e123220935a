// Stand-in for LDLib2's OreSprites (UI library: plain).
package com.lowdragmc.lowdraglib2.gui.ui.styletemplate;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;

public final class OreSprites {
    public static final IGuiTexture BTN_PRESSED_RED = () -> "ore:btn_pressed_red";

    private OreSprites() {
    }
}
