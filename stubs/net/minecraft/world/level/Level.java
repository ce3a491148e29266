// Stand-in for Minecraft's Level: a map of block states with their block entities, entities, time and ticking.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelReader {
    // The default randomTickSpeed: 3 random ticks a tick in each 16x16x16 section, so each block has 3 chances in 4096.
    private static final int RANDOM_TICK_SPEED = 3;
    private static RecipeManager recipes;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private long gameTime;
    private long dayTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Ignores flags and sends no neighbour or client updates, and always returns true, while
     * Minecraft returns false when the state is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.isAir()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (old != state) {
            old.onRemove(this, pos, state, false);
        }
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block && (blockEntity = block.newBlockEntity(pos, state)) != null) {
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    /**
     * Always true here, while Minecraft checks that the chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /**
     * Uses a fixed window of day time, while Minecraft derives night from sky darkness, which rain
     * and thunder also change.
     */
    public boolean isNight() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    public HolderLookup.Provider registryAccess() {
        return HolderLookup.Provider.BUILT_IN;
    }

    public RecipeManager getRecipeManager() {
        if (recipes == null) {
            recipes = new RecipeManager();
        }
        return recipes;
    }

    /**
     * Finds capabilities only through a block entity, while NeoForge also asks providers
     * registered for blocks without one.
     */
    public <T, C> @Nullable T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }

    /**
     * Plays nothing, while Minecraft sends the sound to nearby players.
     */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        dayTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            if (blockEntities.get(pos) == blockEntity && state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.getTicker(this, state, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, pos, state, blockEntity);
                }
            }
        }
        for (BlockPos pos : List.copyOf(states.keySet())) {
            BlockState state = getBlockState(pos);
            if (state.isRandomlyTicking() && random.nextInt(4096) < RANDOM_TICK_SPEED) {
                state.randomTick((ServerLevel) this, pos, random);
            }
        }
        List.copyOf(entities).forEach(Entity::tick);
    }
}
