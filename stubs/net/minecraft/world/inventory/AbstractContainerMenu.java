// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data, shift-click merging and the sync to the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    // The client's copy of a menu opened on the server; broadcastChanges() keeps it in step.
    @Nullable
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    protected static void checkContainerDataCount(ContainerData data, int expected) {
        if (data.getCount() < expected) {
            throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + expected);
        }
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        // Only checks that the block is still there; Minecraft also needs the player within reach
        // of it.
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block), true);
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /**
     * Empty here; Minecraft's version hands any item still on the cursor back to the player.
     */
    public void removed(Player player) {
    }

    public void broadcastChanges() {
        if (remote == null) {
            return;
        }
        // Copies each changed slot and every data value straight into the client's copy, where
        // Minecraft sends them to the client as packets.
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            ItemStack shown = remote.slots.get(i).getItem();
            if (!ItemStack.isSameItemSameComponents(stack, shown) || stack.getCount() != shown.getCount()) {
                remote.slots.get(i).set(stack.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            for (int j = 0; j < dataSlots.get(i).getCount(); j++) {
                remote.dataSlots.get(i).set(j, dataSlots.get(i).get(j));
            }
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.getItem();
                int room = slot.getMaxStackSize(stack) - in.getCount();
                if (pass == 0 && stack.isStackable() && !in.isEmpty() && ItemStack.isSameItemSameComponents(stack, in) && room > 0) {
                    int count = Math.min(room, stack.getCount());
                    in.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && in.isEmpty() && slot.mayPlace(stack) && room > 0) {
                    slot.setByPlayer(stack.split(Math.min(room, stack.getCount())));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
