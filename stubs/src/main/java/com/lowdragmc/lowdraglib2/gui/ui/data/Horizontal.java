// Stand-in for LDLib2's Horizontal (UI library: plain).
package com.lowdragmc.lowdraglib2.gui.ui.data;

public enum Horizontal {
    LEFT, CENTER, RIGHT
}
