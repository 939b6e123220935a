// Stand-in for LDLib2's FillDirection (UI library: plain).
package com.lowdragmc.lowdraglib2.gui.ui.data;

public enum FillDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT
}
