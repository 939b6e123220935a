// Stand-in for LDLib2's IGuiTexture (UI library: plain): a named texture; nothing is drawn.
package com.lowdragmc.lowdraglib2.gui.texture;

public interface IGuiTexture {
    IGuiTexture EMPTY = () -> "empty";

    String name();
}
