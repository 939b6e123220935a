// Stand-in for LDLib2's UIEvent (UI library: plain): the modifier keys held, and a modifiers field listeners may set.
package com.lowdragmc.lowdraglib2.gui.ui.event;

public class UIEvent {
    public int modifiers;
    private final boolean altDown;
    private final boolean ctrlDown;
    private final boolean shiftDown;

    public UIEvent(boolean altDown, boolean ctrlDown, boolean shiftDown) {
        this.altDown = altDown;
        this.ctrlDown = ctrlDown;
        this.shiftDown = shiftDown;
    }

    public boolean isAltDown() {
        return altDown;
    }

    public boolean isCtrlDown() {
        return ctrlDown;
    }

    public boolean isShiftDown() {
        return shiftDown;
    }
}
