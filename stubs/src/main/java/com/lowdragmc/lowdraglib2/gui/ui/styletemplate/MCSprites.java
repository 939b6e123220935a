// Stand-in for LDLib2's MCSprites (UI library: plain).
package com.lowdragmc.lowdraglib2.gui.ui.styletemplate;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;

public final class MCSprites {
    public static final IGuiTexture RECT_THIN = () -> "mc:rect_thin";

    private MCSprites() {
    }
}
