// Stand-in for Minecraft's RecipeManager: the shaped crafting recipes under data/<ns>/recipe.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<ShapedRecipe>> crafting = new ArrayList<>();

    public RecipeManager() {
        ResourceManager.list("data", "recipe").forEach((id, json) -> {
            if ("minecraft:crafting_shaped".equals(json.get("type").getAsString())) {
                crafting.add(new RecipeHolder<>(id, ShapedRecipe.parse(json)));
            }
        });
    }

    /**
     * Ignores type and level, while Minecraft's searches only recipes of the given type.
     */
    @SuppressWarnings("unchecked")
    public <T> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, CraftingInput input, Level level) {
        return crafting.stream().filter(recipe -> recipe.value().matches(input)).findFirst().map(recipe -> (RecipeHolder<T>) recipe);
    }
}
