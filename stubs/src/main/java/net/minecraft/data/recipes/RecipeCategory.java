// Stand-in for Minecraft's RecipeCategory (plain): the recipe book category each writes.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    COMBAT("equipment"),
    MISC("misc");

    final String bookCategory;

    RecipeCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }
}
