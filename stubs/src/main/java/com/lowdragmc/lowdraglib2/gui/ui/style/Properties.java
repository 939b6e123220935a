// Stand-in for LDLib2's layout and style setters (UI library: plain): each setter only keeps its value.
package com.lowdragmc.lowdraglib2.gui.ui.style;

import java.util.HashMap;
import java.util.Map;

public abstract class Properties {
    private final Map<String, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    protected <S extends Properties> S put(String name, Object value) {
        values.put(name, value);
        return (S) this;
    }

    public Object get(String name) {
        return values.get(name);
    }
}
