// Stand-in for LDLib2's element style (UI library: plain): backgrounds and tooltips, values kept.
package com.lowdragmc.lowdraglib2.gui.ui.style;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Style extends Properties {
    private final List<Component> tooltips = new ArrayList<>();

    public Style background(IGuiTexture texture) {
        return put("background", texture);
    }

    public Style backgroundTexture(IGuiTexture texture) {
        return put("backgroundTexture", texture);
    }

    public Style appendTooltips(Component... lines) {
        Collections.addAll(tooltips, lines);
        return this;
    }

    public List<Component> getTooltips() {
        return Collections.unmodifiableList(tooltips);
    }
}
