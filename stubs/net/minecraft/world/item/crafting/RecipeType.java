// Stand-in for Minecraft's RecipeType: only crafting, whose recipes here are shaped.
package net.minecraft.world.item.crafting;

public record RecipeType<T>(String name) {
    public static final RecipeType<ShapedRecipe> CRAFTING = new RecipeType<>("crafting");
}
