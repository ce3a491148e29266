// Stand-in for EMI's EmiStack.
package dev.emi.emi.api.stack;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record EmiStack(Item item) {
    public static EmiStack of(ItemLike item) {
        // No count is kept.
        return new EmiStack(item.asItem());
    }
}
