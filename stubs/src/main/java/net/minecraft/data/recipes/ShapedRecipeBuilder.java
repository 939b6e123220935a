// Stand-in for Minecraft's ShapedRecipeBuilder (plain): builds a shaped crafting recipe JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder {
    private final String namespace;
    private final RecipeCategory category;
    private final ItemLike result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, ItemLike> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    ShapedRecipeBuilder(String namespace, RecipeCategory category, ItemLike result, int count) {
        this.namespace = namespace;
        this.category = category;
        this.result = result;
        this.count = count;
    }

    public ShapedRecipeBuilder pattern(String row) {
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder define(char symbol, ItemLike item) {
        key.put(symbol, item);
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /**
     * This stub checks nothing before saving. A recipe with no criterion, an undefined or unused
     * pattern symbol, or rows of uneven width all pass, where Minecraft's builder throws.
     */
    public void save(RecipeOutput output, String name) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", category.bookCategory);
        JsonObject keys = new JsonObject();
        key.forEach((symbol, item) -> keys.addProperty(String.valueOf(symbol), item.asItem().getId().toString()));
        recipe.add("key", keys);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        recipe.add("pattern", pattern);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("id", result.asItem().getId().toString());
        resultJson.addProperty("count", count);
        recipe.add("result", resultJson);

        JsonObject advancement = new JsonObject();
        advancement.addProperty("parent", "minecraft:recipes/root");
        // Minecraft also adds a has_the_recipe criterion here; this stub writes only the criteria
        // given through unlockedBy.
        JsonObject criteriaJson = new JsonObject();
        JsonArray requirements = new JsonArray();
        criteria.forEach((criterionName, criterion) -> {
            JsonObject trigger = new JsonObject();
            trigger.addProperty("trigger", criterion.trigger().toString());
            criteriaJson.add(criterionName, trigger);
            requirements.add(criterionName);
        });
        advancement.add("criteria", criteriaJson);
        JsonArray anyOf = new JsonArray();
        anyOf.add(requirements);
        advancement.add("requirements", anyOf);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(id.toString());
        rewards.add("recipes", recipes);
        advancement.add("rewards", rewards);
        output.accept(id, recipe, advancement);
    }
}
