// Stand-in for Minecraft's CraftingInput: a crafting grid, row by row.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) {
    /**
     * Keeps empty rows and columns; Minecraft trims them.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        return new CraftingInput(width, height, items);
    }

    public ItemStack getItem(int x, int y) {
        return items.get(x + y * width);
    }
}
