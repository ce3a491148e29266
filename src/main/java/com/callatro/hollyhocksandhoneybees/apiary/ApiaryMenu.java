/*
 * Builds the container menu that shows one apiary to one player. Its five apiary slots sit at menu
 * indices 0 to 4, matching the handler's slot numbers, and are followed by the 27 main-inventory
 * slots and then the 9 hotbar slots. The numeric panel values are read from container data that is
 * synced per index. On the server, the menu registers as a viewer of the block entity when built
 * and unregisters in removed, so bee timers refresh only while a menu is open. quickMoveStack
 * routes shift-clicks between the apiary slots and the player inventory using these index ranges.
 */
package com.callatro.hollyhocksandhoneybees.apiary;

import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_BEE_SECONDS;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_CAPACITY;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_COUNT;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_DELIVERIES;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_OCCUPANTS;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_REQUIRED;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_TALLY;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.DATA_THRESHOLD;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.SLOT_BOTTLE;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.SLOT_COMB;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.SLOT_COUNT;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.SLOT_FRAME_1;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.SLOT_FRAME_2;
import static com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity.SLOT_HONEY;

import com.callatro.hollyhocksandhoneybees.Registration;
import com.callatro.hollyhocksandhoneybees.honey.FloralTally;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Menu for the apiary: a bottle slot, two output slots and two frame slots, plus the player
 * inventory. The client constructor runs with no block entity and backs the apiary slots with
 * a placeholder handler that the server keeps in sync.
 */
public class ApiaryMenu extends AbstractContainerMenu {
    public static final int BOTTLE_X = 98, SLOTS_Y = 53;
    public static final int HONEY_X = 134, COMB_X = 152;
    /** Frame slots, at the left end of the slot row. */
    public static final int FRAME_1_X = 8, FRAME_2_X = 26;
    public static final int BEES_X = 8, BEES_Y = 18;

    /**
     * The main inventory occupies menu indices 5 to 31 and the hotbar 32 to 40, so 41 is the
     * exclusive end of the player slots.
     */
    private static final int PLAYER_START = 5;
    private static final int HOTBAR_START = 32;
    private static final int SLOTS_END = 41;

    private final ContainerLevelAccess access;
    private final ContainerData data;
    @Nullable
    private final ApiaryBlockEntity apiary;

    /** Client side: no block entity, so the apiary slots use a placeholder handler filled by sync. */
    public ApiaryMenu(int containerId, Inventory playerInventory) {
        // The data starts as DATA_COUNT zeros and is overwritten by the server's data-slot sync.
        // The NULL access leaves no world position to check.
        this(containerId, playerInventory, null, new SimpleContainerData(DATA_COUNT), ContainerLevelAccess.NULL);
    }

    public ApiaryMenu(int containerId, Inventory playerInventory, @Nullable ApiaryBlockEntity apiary,
                      ContainerData data, ContainerLevelAccess access) {
        super(Registration.APIARY_MENU.get(), containerId);
        // Rejects data holding fewer than DATA_COUNT entries, so every index read by the accessors
        // below exists.
        checkContainerDataCount(data, DATA_COUNT);
        this.access = access;
        this.data = data;
        this.apiary = apiary;

        // The server shares the block entity's own handler, so slot edits reach its change hook
        // and slot limits. The client placeholder repeats the validity rule so client-side
        // placement checks agree with the server.
        ItemStackHandler inventory = apiary != null
                ? apiary.inventory()
                : new ItemStackHandler(SLOT_COUNT) {
                    @Override
                    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                        return ApiaryBlockEntity.isItemValid(slot, stack);
                    }
                };

        // The addSlot order must follow the SLOT_* constants, because quickMoveStack looks up
        // slots.get(SLOT_BOTTLE) and slots.get(SLOT_FRAME_1) by those numbers.
        addSlot(new SlotItemHandler(inventory, SLOT_BOTTLE, BOTTLE_X, SLOTS_Y));
        addSlot(new OutputSlot(inventory, SLOT_HONEY, HONEY_X, SLOTS_Y));
        addSlot(new OutputSlot(inventory, SLOT_COMB, COMB_X, SLOTS_Y));
        addSlot(new SlotItemHandler(inventory, SLOT_FRAME_1, FRAME_1_X, SLOTS_Y));
        addSlot(new SlotItemHandler(inventory, SLOT_FRAME_2, FRAME_2_X, SLOTS_Y));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player slots 9 to 35 form three rows of nine. For example, row 1, column 2 is
                // inventory index 20, drawn at x 44 and y 102.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Inventory indices 0 to 8 are the hotbar, drawn in one row at y 142.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        addDataSlots(data);
        if (apiary != null) {
            // The first viewer triggers an immediate timer refresh inside startViewing, so the
            // panel does not wait for the ten-tick refresh.
            apiary.startViewing();
        }
    }

    /** Synced live from the block entity's container data. */
    public int deliveries() {
        return data.get(DATA_DELIVERIES);
    }

    /** Clamped at 1 so callers can safely divide by it. */
    public int deliveriesPerHoney() {
        // The client reads 0 before the first sync arrives, so the clamp keeps any division by
        // this value defined.
        return Math.max(1, data.get(DATA_REQUIRED));
    }

    /** The configured varietal share, decoded from its thousandths wire form. */
    public double varietalThreshold() {
        // The wire value is thousandths, so 750 decodes to 0.75.
        return data.get(DATA_THRESHOLD) / 1000.0;
    }

    public int capacity() {
        return Math.min(ApiaryBlockEntity.MAX_CAPACITY, data.get(DATA_CAPACITY));
    }

    public int occupants() {
        return data.get(DATA_OCCUPANTS);
    }

    public int beeSeconds(int bee) {
        // Meaningful for bee 0 through MAX_CAPACITY minus one; larger values would read into the
        // tally entries.
        return data.get(DATA_BEE_SECONDS + bee);
    }

    public int visits(Honey honey) {
        // Tally entries follow Honey ordinal order, starting at DATA_TALLY.
        return data.get(DATA_TALLY + honey.ordinal());
    }

    public int totalVisits() {
        int total = 0;
        for (Honey honey : Honey.values()) {
            total += visits(honey);
        }
        return total;
    }

    /**
     * The honey currently in the works, from the synced tally. The varietal rule is
     * {@link FloralTally#result} — shared with the block entity, so the panel shows
     * what the bottling delivers.
     */
    public Honey nextHoney() {
        // Rebuilds an ordinal-indexed count array from the synced data, so the static
        // FloralTally.result can run without the block entity.
        int[] counts = new int[Honey.values().length];
        for (Honey honey : Honey.values()) {
            counts[honey.ordinal()] = visits(honey);
        }
        return FloralTally.result(counts, varietalThreshold());
    }

    @Override
    public void removed(@NotNull Player player) {
        super.removed(player);
        if (apiary != null) {
            // Balances the startViewing call made in the constructor; the client menu has no
            // apiary to notify.
            apiary.stopViewing();
        }
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // With the client's NULL access, this check passes by default.
        return stillValid(access, player, Registration.APIARY.get());
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        if (index < SLOT_COUNT) {
            // Apiary items go into the player slots, searched from the hotbar end because the
            // reverse flag is set.
            if (!moveItemStackTo(stack, PLAYER_START, SLOTS_END, true)) {
                return ItemStack.EMPTY;
            }
            slot.onQuickCraft(stack, original);
        } else if (slots.get(SLOT_BOTTLE).mayPlace(stack)) {
            // Bottles go to the bottle slot
            if (!moveItemStackTo(stack, SLOT_BOTTLE, SLOT_BOTTLE + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (slots.get(SLOT_FRAME_1).mayPlace(stack)) {
            // The range covers both frame slots. Each holds a single frame on the server handler,
            // so a stack moves at most two frames.
            if (!moveItemStackTo(stack, SLOT_FRAME_1, SLOT_FRAME_2 + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Anything else shuttles between main inventory and hotbar
            boolean inMainInventory = index < HOTBAR_START;
            // Other items swap sides: main-inventory items (index below 32) go to the hotbar, and
            // hotbar items go to the main inventory.
            if (!moveItemStackTo(stack, inMainInventory ? HOTBAR_START : PLAYER_START,
                    inMainInventory ? SLOTS_END : HOTBAR_START, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (stack.getCount() == original.getCount()) {
            // When nothing moved, returning EMPTY ends the caller's repeated quick-move attempts.
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        return original;
    }

    /** Finished product: takeable, never fillable. */
    private static class OutputSlot extends SlotItemHandler {
        OutputSlot(ItemStackHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean mayPlace(@NotNull ItemStack stack) {
            // This blocks both player placement and quick-move into the output slots. The block
            // entity still fills them through the handler, which does not go through this slot.
            return false;
        }
    }
}
