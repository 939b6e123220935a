// Stand-in for mapleutillib's item model provider (library: small, working): takes each item's model JSON.
package com.mapleutillib.api.registry;

import com.google.gson.JsonObject;

import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;

public class ModItemModelProvider {
    private final BiConsumer<Identifier, JsonObject> output;

    public ModItemModelProvider(BiConsumer<Identifier, JsonObject> output) {
        this.output = output;
    }

    public void itemModel(Identifier item, JsonObject model) {
        output.accept(item, model);
    }
}
