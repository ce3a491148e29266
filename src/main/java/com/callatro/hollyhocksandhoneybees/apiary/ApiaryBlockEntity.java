package com.callatro.hollyhocksandhoneybees.apiary;

import com.callatro.hollyhocksandhoneybees.Registration;
import com.callatro.hollyhocksandhoneybees.config.HHConfig;
import com.callatro.hollyhocksandhoneybees.flower.Flowers;
import com.callatro.hollyhocksandhoneybees.honey.FloralTally;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A beehive that counts nectar deliveries and tallies the flower each bee visited. Once enough
 * deliveries have arrived and a glass bottle is loaded, it bottles honey of the tally's result
 * together with a honeycomb. Hive frames in the frame slots raise the bee capacity.
 *
 * <p>All sizing and recipe values are read live from {@link HHConfig}.
 */
public class ApiaryBlockEntity extends BeehiveBlockEntity implements MenuProvider {
    public static final int MAX_CAPACITY = 9;

    public static final int SLOT_BOTTLE = 0;
    public static final int SLOT_HONEY = 1;
    public static final int SLOT_COMB = 2;
    public static final int SLOT_FRAME_1 = 3;
    public static final int SLOT_FRAME_2 = 4;
    public static final int SLOT_COUNT = 5;
    /**
     * Only slots below this index are reachable through the automation view, so the three slots it
     * covers must stay at indices 0 to 2.
     */
    public static final int AUTOMATION_SLOTS = 3; // bottle input + honey and comb outputs; frames excluded

    public static final int DATA_DELIVERIES = 0;
    public static final int DATA_CAPACITY = 1;
    public static final int DATA_OCCUPANTS = 2;
    /** Container data: the deliveries needed for one honey. */
    public static final int DATA_REQUIRED = 3;
    /** Container data: the varietal threshold, in thousandths. */
    public static final int DATA_THRESHOLD = 4;
    public static final int DATA_BEE_SECONDS = 5;

    private static final int TIMER_REFRESH_TICKS = 10;

    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            markDirty();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return ApiaryBlockEntity.isItemValid(slot, stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            // One frame per frame slot
            return isFrameSlot(slot) ? 1 : super.getSlotLimit(slot);
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider registries, @NotNull CompoundTag nbt) {
            // Force the current slot count so saves recording fewer slots still load into all of them.
            CompoundTag resized = nbt.copy();
            resized.putInt("Size", SLOT_COUNT);
            super.deserializeNBT(registries, resized);
        }
    };

    /** Pipe-facing view: bottles in, outputs out. The GUI uses the handler directly. */
    private final IItemHandler automation = new AutomationHandler();

    private final FloralTally tally = new FloralTally();

    /** Bees delivered since the last bottling (or clear). */
    private int deliveries;

    /**
     * Our record of the honey step currently showing, or -1 before the first sync after a load.
     * A fall below it means something external took the honey, so our
     * counter has to be wiped along with the block's level.
     */
    private int shownLevel = -1;

    /**
     * One countdown in whole seconds per possible bee; slots past the current occupant count read
     * 0.
     */
    private final int[] beeSeconds = new int[MAX_CAPACITY];

    /** Open menus watching this block; beeSeconds is only refreshed while someone can see it. */
    private int viewers;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            if (index == DATA_DELIVERIES) {
                return deliveries;
            }
            if (index == DATA_CAPACITY) {
                return capacity();
            }
            if (index == DATA_OCCUPANTS) {
                return getOccupantCount();
            }
            if (index == DATA_REQUIRED) {
                return deliveriesPerHoney();
            }
            if (index == DATA_THRESHOLD) {
                // Container data carries ints only, so the threshold travels as thousandths: 0.6
                // is sent as 600.
                return (int) Math.round(varietalThreshold() * 1000);
            }
            // Indices from DATA_BEE_SECONDS through DATA_BEE_SECONDS + 8 map onto beeSeconds; with
            // MAX_CAPACITY 9 that is indices 5 to 13.
            if (index < DATA_BEE_SECONDS + MAX_CAPACITY) {
                return beeSeconds[index - DATA_BEE_SECONDS];
            }
            // Everything from DATA_TALLY up to DATA_COUNT is one tally count per Honey, in ordinal
            // order.
            if (index < DATA_COUNT) {
                return tally.count(Honey.byOrdinal(index - DATA_TALLY));
            }
            return 0;
        }

        @Override
        public void set(int index, int value) {}

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    /** Where the tally block starts; one entry per {@link Honey}. */
    public static final int DATA_TALLY = DATA_BEE_SECONDS + MAX_CAPACITY;

    /**
     * The menu checks its data against this count, so adding a Honey value grows the synced data
     * automatically.
     */
    public static final int DATA_COUNT = DATA_TALLY + Honey.values().length;

    public ApiaryBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public static boolean isItemValid(int slot, ItemStack stack) {
        if (slot == SLOT_BOTTLE) {
            return stack.is(Items.GLASS_BOTTLE);
        }
        return isFrameSlot(slot) && stack.is(Registration.HIVE_FRAME.get());
    }

    public static boolean isFrameSlot(int slot) {
        return slot == SLOT_FRAME_1 || slot == SLOT_FRAME_2;
    }

    /** Base capacity from config plus a bonus per installed frame, capped at {@link #MAX_CAPACITY}. */
    public int capacity() {
        int frames = 0;
        for (int slot = SLOT_FRAME_1; slot <= SLOT_FRAME_2; slot++) {
            if (!inventory.getStackInSlot(slot).isEmpty()) {
                frames++;
            }
        }
        // With a base of 3 and 2 bees per frame, two frames give 7; the cap keeps the result
        // within the beeSeconds array length.
        return Math.min(MAX_CAPACITY,
                HHConfig.APIARY_CAPACITY.get() + frames * HHConfig.APIARY_BEES_PER_FRAME.get());
    }

    public static int deliveriesPerHoney() {
        return HHConfig.APIARY_DELIVERIES_PER_HONEY.get();
    }

    public static double varietalThreshold() {
        return HHConfig.APIARY_VARIETAL_THRESHOLD.get();
    }

    public boolean isFull() {
        return getOccupantCount() >= capacity();
    }

    /**
     * Takes in a bee unless the apiary is full. A bee carrying nectar counts as a delivery,
     * tallied under the honey of the flower it visited (wildflower if none is known).
     * @param occupant The bee entity attempting to enter the hive.
     */
    @Override
    public void addOccupant(@NotNull Entity occupant) {
        // A full apiary leaves the bee outside entirely: no delivery is counted and the entity is
        // not discarded.
        if (isFull()) {
            return;
        }
        if (level != null && !level.isClientSide && occupant instanceof Bee bee && bee.hasNectar()) {
            // Read the flower now, before the bee is discarded
            Honey honey = bee.hasSavedFlowerPos()
                    ? Flowers.visit(level, bee.getSavedFlowerPos())
                    : null;
            // Once a honey's worth is reached, further nectar bees still enter but add nothing
            // until the counter is reset.
            if (deliveries < deliveriesPerHoney()) {
                deliveries++;
                tally.record(honey != null ? honey : Honey.WILDFLOWER);
            }
        }
        // Detach the bee from anything it rides or carries before storing it.
        occupant.stopRiding();
        occupant.ejectPassengers();
        storeBee(Occupant.of(occupant));
        if (level != null) {
            level.playSound(null, worldPosition, SoundEvents.BEEHIVE_ENTER, SoundSource.BLOCKS, 1.0f, 1.0f);
            level.gameEvent(GameEvent.BLOCK_CHANGE, worldPosition, GameEvent.Context.of(occupant, getBlockState()));
        }
        // The bee lives on only as stored occupant data, so it is removed from the world after
        // being stored.
        occupant.discard();
        markDirty();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ApiaryBlockEntity apiary) {
        BeehiveBlockEntity.serverTick(level, pos, state, apiary);
        // The honey level is synced before bottling, so an external draw is noticed and the tally
        // spent before a bottle could be filled from it.
        apiary.syncHoneyLevel(level, pos, level.getBlockState(pos));
        if (apiary.deliveries >= deliveriesPerHoney()) {
            apiary.tryBottle(level, pos);
        }
        // Bee timers are recomputed every 10 ticks, and only while a menu is open.
        if (apiary.viewers > 0 && level.getGameTime() % TIMER_REFRESH_TICKS == 0) {
            apiary.refreshBeeTimers();
        }
    }

    /** Honey level 5 once a honey's worth is delivered, otherwise proportional steps capped at 4. */
    private int honeyLevelFor() {
        int required = deliveriesPerHoney();
        if (deliveries >= required) {
            return BeehiveBlock.MAX_HONEY_LEVELS;
        }
        // With 10 deliveries needed, 7 deliveries give 7 * 5 / 10 = 3; 9 give 4, and level 5
        // appears only at the full 10.
        return Math.min(4, deliveries * BeehiveBlock.MAX_HONEY_LEVELS / required);
    }

    /**
     * Sets the block's honey level to match the delivery counter. A fall we caused
     * ourselves already zeroed the counter in {@link #tryBottle} before this runs, so anything
     * still below the last level we recorded was an external draw and the
     * tally has to be spent with it.
     *
     * @param level The level containing the apiary.
     * @param pos The position of the apiary.
     * @param state The current block state of the apiary.
     */
    private void syncHoneyLevel(Level level, BlockPos pos, BlockState state) {
        if (!state.hasProperty(BeehiveBlock.HONEY_LEVEL)) {
            return;
        }
        int current = state.getValue(BeehiveBlock.HONEY_LEVEL);
        // The -1 sentinel skips this check on the first tick after a load, when no earlier level
        // has been recorded.
        if (shownLevel >= 0 && current < shownLevel) {
            deliveries = 0;
            tally.clear();
            markDirty();
        }
        int wanted = honeyLevelFor();
        if (current != wanted) {
            level.setBlock(pos, state.setValue(BeehiveBlock.HONEY_LEVEL, wanted), Block.UPDATE_ALL);
        }
        // This holds the level we just asked for, so the next tick compares the block's state
        // against it.
        shownLevel = wanted;
    }

    /**
     * Bottles the finished honey if a bottle is loaded and both outputs fit their slots.
     * Extraction and output happen together or not at all.
     */
    private void tryBottle(Level level, BlockPos pos) {
        if (inventory.getStackInSlot(SLOT_BOTTLE).isEmpty()) {
            return;
        }
        // The honey type is fixed from the tally before the tally is cleared below.
        ItemStack honey = new ItemStack(Registration.HONEYS.get(tally.result(varietalThreshold())).get());

        ItemStack comb = new ItemStack(Items.HONEYCOMB);
        // Both outputs are checked before anything moves, so a full comb slot blocks bottling
        // without using a bottle.
        if (!fits(SLOT_HONEY, honey) || !fits(SLOT_COMB, comb)) {
            return;
        }
        inventory.extractItem(SLOT_BOTTLE, 1, false);
        addOutput(SLOT_HONEY, honey);
        addOutput(SLOT_COMB, comb);
        deliveries = 0;
        tally.clear();
        markDirty();
        BlockState state = level.getBlockState(pos);
        if (state.hasProperty(BeehiveBlock.HONEY_LEVEL)) {
            // The level is set to 0 here so the next syncHoneyLevel sees a fall we caused and,
            // with shownLevel 0, does not treat it as an external draw.
            level.setBlock(pos, state.setValue(BeehiveBlock.HONEY_LEVEL, 0), Block.UPDATE_ALL);
        }
        shownLevel = 0;
        level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    /** True if the whole stack fits into the slot, counting what is already there. */
    private boolean fits(int slot, ItemStack stack) {
        ItemStack existing = inventory.getStackInSlot(slot);
        return existing.isEmpty()
                || (ItemStack.isSameItemSameComponents(existing, stack)
                        && existing.getCount() + stack.getCount() <= existing.getMaxStackSize());
    }

    private void addOutput(int slot, ItemStack stack) {
        ItemStack existing = inventory.getStackInSlot(slot);
        if (existing.isEmpty()) {
            inventory.setStackInSlot(slot, stack);
        } else {
            // Growing the existing stack in place does not trigger the handler's change callback,
            // so the block is marked dirty by hand.
            existing.grow(stack.getCount());
            markDirty();
        }
    }

    private void refreshBeeTimers() {
        List<Occupant> bees = collectComponents().getOrDefault(DataComponents.BEES, List.of());
        for (int i = 0; i < MAX_CAPACITY; i++) {
            beeSeconds[i] = i < bees.size()
                    ? Math.max(0, (bees.get(i).minTicksInHive() - bees.get(i).ticksInHive()) / SharedConstants.TICKS_PER_SECOND)
                    : 0;
        }
    }

    private void markDirty() {
        if (level != null) {
            setChanged(level, worldPosition, getBlockState());
        }
    }

    public ItemStackHandler inventory() {
        return inventory;
    }

    public IItemHandler automationHandler() {
        return automation;
    }

    public FloralTally tally() {
        return tally;
    }

    public int deliveries() {
        return deliveries;
    }

    /** Sets the delivery counter, clamped between zero and one honey's worth. */
    public void setDeliveries(int deliveries) {
        // Values are clamped into 0 to deliveriesPerHoney(); 15 with a requirement of 10 becomes
        // 10.
        this.deliveries = Math.clamp(deliveries, 0, deliveriesPerHoney());
        markDirty();
    }

    public List<ItemStack> drops() {
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!inventory.getStackInSlot(i).isEmpty()) {
                drops.add(inventory.getStackInSlot(i).copy());
            }
        }
        return drops;
    }

    void startViewing() {
        // The first viewer fills the timers at once instead of waiting up to 10 ticks for the tick
        // refresh.
        if (viewers++ == 0) {
            refreshBeeTimers();
        }
    }

    void stopViewing() {
        // The count never goes below zero, even if stop is called more times than start.
        viewers = Math.max(0, viewers - 1);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        CompoundTag tallyTag = new CompoundTag();
        tally.save(tallyTag);
        tag.put("floral_tally", tallyTag);
        tag.putInt("deliveries", deliveries);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        tally.load(tag.getCompound("floral_tally"));
        // A negative saved value loads as 0; larger values are kept and are bottled on the next
        // tick.
        deliveries = Math.max(0, tag.getInt("deliveries"));
    }

    @Override
    public @NotNull Component getDisplayName() {
        return Component.translatable("block.hollyhocks_and_honeybees.apiary");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInventory,
                                                      @NotNull Player player) {
        return new ApiaryMenu(containerId, playerInventory, this, data,
                ContainerLevelAccess.create(player.level(), worldPosition));
    }

    @Override
    public @NotNull BlockEntityType<?> getType() {
        return Registration.APIARY_BLOCK_ENTITY.get();
    }

    /** The pipe's view: the bottle slot takes items; outputs only extract; frames are untouched. */
    private class AutomationHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return AUTOMATION_SLOTS;
        }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(slot);
        }

        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // Only bottles can be inserted; other slots hand the stack back untouched.
            return slot == SLOT_BOTTLE ? inventory.insertItem(slot, stack, simulate) : stack;
        }

        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            // The bottle slot cannot be drained through automation, so loaded bottles stay for
            // bottling.
            return slot == SLOT_BOTTLE ? ItemStack.EMPTY : inventory.extractItem(slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return slot == SLOT_BOTTLE && inventory.isItemValid(slot, stack);
        }
    }
}
