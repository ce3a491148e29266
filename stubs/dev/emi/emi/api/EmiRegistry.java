// Stand-in for EMI's EmiRegistry.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiInfoRecipe;

@FunctionalInterface
public interface EmiRegistry {
    /**
     * EMI's registry has many more methods; this stub keeps only addRecipe.
     */
    void addRecipe(EmiInfoRecipe recipe);
}
