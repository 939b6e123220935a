// Stand-in for LDLib2's TextWrap (UI library: plain).
package com.lowdragmc.lowdraglib2.gui.ui.data;

public enum TextWrap {
    NONE, WRAP
}
