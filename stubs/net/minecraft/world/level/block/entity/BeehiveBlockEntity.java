// Stand-in for Minecraft's BeehiveBlockEntity: stores bees, ages them, lets them out by day and fills the hive's honey.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    private static final int MAX_OCCUPANTS = 3;
    private final List<BeeData> stored = new ArrayList<>();

    public BeehiveBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEEHIVE, pos, state);
    }

    public boolean isFull() {
        return stored.size() == MAX_OCCUPANTS;
    }

    public int getOccupantCount() {
        return stored.size();
    }

    public void addOccupant(Entity occupant) {
        if (stored.size() < MAX_OCCUPANTS) {
            occupant.stopRiding();
            occupant.ejectPassengers();
            storeBee(Occupant.of(occupant));
            if (level != null) {
                level.playSound(null, worldPosition, SoundEvents.BEEHIVE_ENTER, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            occupant.discard();
        }
    }

    public void storeBee(Occupant occupant) {
        stored.add(new BeeData(occupant.entityData(), occupant.ticksInHive(), occupant.minTicksInHive()));
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BeehiveBlockEntity hive) {
        Iterator<BeeData> bees = hive.stored.iterator();
        while (bees.hasNext()) {
            BeeData data = bees.next();
            // Only night keeps bees inside here; Minecraft also holds them during rain and while
            // the hive's front is blocked.
            if (++data.ticksInHive > data.minTicksInHive && !level.isNight()) {
                bees.remove();
                Bee bee = EntityType.BEE.create(level);
                bee.load(data.entityData);
                // The bee is not moved to the hive here; Minecraft places a released bee just
                // outside the hive's front face.
                level.addFreshEntity(bee);
                if (bee.hasNectar()) {
                    bee.dropOffNectar();
                    if (state.hasProperty(BeehiveBlock.HONEY_LEVEL) && state.getValue(BeehiveBlock.HONEY_LEVEL) < BeehiveBlock.MAX_HONEY_LEVELS) {
                        // Honey always rises by one level here; Minecraft sometimes adds two at
                        // once.
                        state = state.setValue(BeehiveBlock.HONEY_LEVEL, state.getValue(BeehiveBlock.HONEY_LEVEL) + 1);
                        level.setBlock(pos, state, 3);
                    }
                }
            }
        }
    }

    public DataComponentMap collectComponents() {
        return new DataComponentMap(Map.of(DataComponents.BEES,
                stored.stream().map(b -> new Occupant(b.entityData, b.ticksInHive, b.minTicksInHive)).toList()));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag bees = new ListTag();
        for (BeeData bee : stored) {
            CompoundTag beeTag = new CompoundTag();
            beeTag.put("entity_data", bee.entityData.copy());
            beeTag.putInt("ticks_in_hive", bee.ticksInHive);
            beeTag.putInt("min_ticks_in_hive", bee.minTicksInHive);
            bees.add(beeTag);
        }
        tag.put("bees", bees);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        stored.clear();
        for (Tag bee : tag.getList("bees")) {
            CompoundTag beeTag = (CompoundTag) bee;
            stored.add(new BeeData(beeTag.getCompound("entity_data"), beeTag.getInt("ticks_in_hive"), beeTag.getInt("min_ticks_in_hive")));
        }
    }

    public record Occupant(CompoundTag entityData, int ticksInHive, int minTicksInHive) {
        public static Occupant of(Entity entity) {
            CompoundTag tag = entity.saveWithoutId(new CompoundTag());
            return new Occupant(tag, 0, entity instanceof Bee bee && bee.hasNectar() ? 2400 : 600);
        }

        public static Occupant create(int ticksInHive) {
            return new Occupant(new CompoundTag(), ticksInHive, 600);
        }
    }

    private static final class BeeData {
        private final CompoundTag entityData;
        private int ticksInHive;
        private final int minTicksInHive;

        private BeeData(CompoundTag entityData, int ticksInHive, int minTicksInHive) {
            this.entityData = entityData;
            this.ticksInHive = ticksInHive;
            this.minTicksInHive = minTicksInHive;
        }
    }
}
