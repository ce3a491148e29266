// Stand-in for Minecraft's GameTestHelper: a test's level, positions relative to its origin, asserts and scheduling.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Scheduled> scheduled = new ArrayList<>();
    private final List<Runnable> successConditions = new ArrayList<>();
    private long tick;
    boolean succeeded;
    @Nullable
    String lastFailure;

    GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        return origin.offset(relative);
    }

    public void setBlock(BlockPos pos, Block block) {
        setBlock(pos, block.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        level.setBlock(absolutePos(pos), state, Block.UPDATE_ALL);
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(absolutePos(pos));
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T getBlockEntity(BlockPos pos) {
        return (T) level.getBlockEntity(absolutePos(pos));
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos pos) {
        // The position is ignored and the entity stays where create left it; the game moves it to
        // that spot in the test area.
        E entity = type.create(level);
        level.addFreshEntity(entity);
        return entity;
    }

    public Player makeMockPlayer(GameType gameType) {
        return new Player(level, gameType);
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void assertFalse(boolean condition, String message) {
        assertTrue(!condition, message);
    }

    public <T extends Comparable<T>> void assertBlockProperty(BlockPos pos, Property<T> property, T value) {
        T actual = getBlockState(pos).getValue(property);
        assertTrue(actual.equals(value), "Expected property " + property + " to be " + value + ", was " + actual + " at " + pos);
    }

    public void succeed() {
        succeeded = true;
    }

    public void runAfterDelay(long delay, Runnable task) {
        scheduled.add(new Scheduled(tick + delay, task));
    }

    public void succeedWhen(Runnable condition) {
        successConditions.add(condition);
    }

    void tick() {
        level.tick();
        tick++;
        for (Scheduled task : List.copyOf(scheduled)) {
            if (task.tick <= tick) {
                scheduled.remove(task);
                task.task.run();
            }
        }
        for (Runnable condition : successConditions) {
            try {
                condition.run();
                succeed();
            } catch (GameTestAssertException e) {
                lastFailure = e.getMessage();
            }
        }
    }

    private record Scheduled(long tick, Runnable task) {
    }
}
