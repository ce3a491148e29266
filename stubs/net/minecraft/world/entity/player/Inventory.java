// Stand-in for Minecraft's player Inventory: 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Holds only the 36 main slots; Minecraft's inventory also has armour and offhand slots.
     */
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public int getMaxStackSize() {
        return 99;
    }

    public boolean add(ItemStack stack) {
        for (ItemStack in : items) {
            if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) {
                int moved = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                if (moved > 0) {
                    in.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            if (items.get(slot).isEmpty()) {
                items.set(slot, stack.split(stack.getCount()));
            }
        }
        return stack.isEmpty();
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }
}
