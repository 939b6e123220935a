// Stand-in for Minecraft's RecipeProvider (plain): starts recipe builders and hands what they save on.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike Minecraft's abstract RecipeProvider, this one takes a namespace and is itself a
 * RecipeOutput.
 */
public class RecipeProvider implements RecipeOutput {
    private final String namespace;
    private final RecipeOutput output;

    public RecipeProvider(String namespace, RecipeOutput output) {
        this.namespace = namespace;
        this.output = output;
    }

    public ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return shaped(category, result, 1);
    }

    public ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) {
        return new ShapedRecipeBuilder(namespace, category, result, count);
    }

    @Override
    public void accept(Identifier id, JsonObject recipe, JsonObject advancement) {
        output.accept(id, recipe, advancement);
    }
}
