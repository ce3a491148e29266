// Stand-in for EMI's EmiInfoRecipe: an info page for some stacks.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record EmiInfoRecipe(List<EmiStack> stacks, List<Component> text, ResourceLocation id) {
}
