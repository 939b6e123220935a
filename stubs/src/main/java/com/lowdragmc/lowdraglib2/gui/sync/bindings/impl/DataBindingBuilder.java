// Stand-in for LDLib2's DataBindingBuilder (UI library: plain): a server-to-client value, read on each UI tick.
package com.lowdragmc.lowdraglib2.gui.sync.bindings.impl;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public final class DataBindingBuilder<T> {
    private final Supplier<T> getter;

    private DataBindingBuilder(Supplier<T> getter) {
        this.getter = getter;
    }

    public static DataBindingBuilder<Float> floatValS2C(Supplier<Float> getter) {
        return new DataBindingBuilder<>(getter);
    }

    public static DataBindingBuilder<Component> componentS2C(Supplier<Component> getter) {
        return new DataBindingBuilder<>(getter);
    }

    public Supplier<T> build() {
        return getter;
    }
}
