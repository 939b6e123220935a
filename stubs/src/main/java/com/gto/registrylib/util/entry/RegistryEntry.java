// Stand-in for registrylib's RegistryEntry (library: small, working): a registered value and its key.
package com.gto.registrylib.util.entry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public class RegistryEntry<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private final T value;

    public RegistryEntry(ResourceKey<R> key, T value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    public ResourceKey<R> getKey() {
        return key;
    }
}
