// Stand-in for mapleutillib's model helper (library: small, working): a generated item model with layers in order.
package com.mapleutillib.utils.generator;

import com.google.gson.JsonObject;
import com.mapleutillib.api.registry.ModItemModelProvider;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ModItemModelGeneratorHelper {
    private ModItemModelGeneratorHelper() {
    }

    public static void createMultiLayerItem(ModItemModelProvider provider, Item item, Identifier... layers) {
        JsonObject model = new JsonObject();
        model.addProperty("parent", "minecraft:item/generated");
        JsonObject textures = new JsonObject();
        for (int i = 0; i < layers.length; i++) {
            textures.addProperty("layer" + i, layers[i].toString());
        }
        model.add("textures", textures);
        provider.itemModel(item.getId(), model);
    }
}
