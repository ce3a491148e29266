// Stand-in for Minecraft's Slot: a place in a menu showing one stack of the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int slot;
    public int index;
    public final int x;
    public final int y;

    /**
     * Takes only a player Inventory, where Minecraft's Slot takes any Container.
     */
    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public void setByPlayer(ItemStack stack) {
        set(stack);
    }

    /**
     * Does nothing here, while Minecraft's Slot passes this on to its container's setChanged.
     */
    public void setChanged() {
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    public ItemStack remove(int amount) {
        return getItem().split(amount);
    }

    public void onQuickCraft(ItemStack stack, ItemStack original) {
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }
}
