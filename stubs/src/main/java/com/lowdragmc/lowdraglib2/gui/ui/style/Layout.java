// Stand-in for LDLib2's element layout (UI library: plain): the setters the mod chains, values kept.
package com.lowdragmc.lowdraglib2.gui.ui.style;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

public class Layout extends Properties {
    public Layout flexDirection(FlexDirection value) {
        return put("flexDirection", value);
    }

    public Layout alignItems(AlignItems value) {
        return put("alignItems", value);
    }

    public Layout justifyContent(AlignContent value) {
        return put("justifyContent", value);
    }

    public Layout width(float value) {
        return put("width", value);
    }

    public Layout height(float value) {
        return put("height", value);
    }

    public Layout heightAuto() {
        return put("height", "auto");
    }

    public Layout paddingAll(float value) {
        return put("padding", value);
    }
}
