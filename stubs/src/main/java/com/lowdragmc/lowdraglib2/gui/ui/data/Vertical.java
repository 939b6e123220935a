// Stand-in for LDLib2's Vertical (UI library: plain).
package com.lowdragmc.lowdraglib2.gui.ui.data;

public enum Vertical {
    TOP, CENTER, BOTTOM
}
