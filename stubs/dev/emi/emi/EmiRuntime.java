// Stand-in for EMI's runtime: runs each plugin and keeps the recipes it adds.
package dev.emi.emi;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.recipe.EmiInfoRecipe;

import java.util.ArrayList;
import java.util.List;

public final class EmiRuntime {
    public static final List<EmiInfoRecipe> RECIPES = new ArrayList<>();

    public static void run(EmiPlugin plugin) {
        plugin.register(RECIPES::add);
    }
}
