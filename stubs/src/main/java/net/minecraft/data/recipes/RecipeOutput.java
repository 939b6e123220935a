// Stand-in for Minecraft's RecipeOutput (plain): takes each finished recipe and its unlocking advancement.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;

public interface RecipeOutput {
    void accept(Identifier id, JsonObject recipe, JsonObject advancement);
}
