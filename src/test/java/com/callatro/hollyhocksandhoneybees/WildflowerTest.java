/*
 * Tests the wildflower blocks through the level's own ticks, bonemeal and soil checks. place puts
 * the soil at SOIL and the flower's default state just above it, and stage reads the flower's
 * BloomStage back from the level. The first test ticks until the flower blooms and then checks it
 * stays there. The second tries bonemeal on every stage. The third checks soil survival, the
 * flower tag and what a vanilla flower gives to Flowers.visit.
 */
package com.callatro.hollyhocksandhoneybees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callatro.hollyhocksandhoneybees.flower.BloomStage;
import com.callatro.hollyhocksandhoneybees.flower.Flower;
import com.callatro.hollyhocksandhoneybees.flower.Flowers;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Wildflowers through the level's own ticks, bonemeal and soil (job 3). */
class WildflowerTest extends ModTest {
    private static final BlockPos SOIL = new BlockPos(0, 64, 0);
    /**
     * The flower always sits directly on the soil block.
     */
    private static final BlockPos FLOWER = SOIL.above();
    private final ServerLevel level = new ServerLevel();

    private BlockState place(Flower flower, Block soil) {
        level.setBlock(SOIL, soil.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(FLOWER, Registration.FLOWERS.get(flower).get().defaultBlockState(), Block.UPDATE_ALL);
        return level.getBlockState(FLOWER);
    }

    private BloomStage stage() {
        return level.getBlockState(FLOWER).getValue(BloomStage.PROPERTY);
    }

    @Test
    void aSproutReachesBloomByRandomTicksAndWaitsThere() {
        assertSame(BloomStage.SPROUT, place(Flower.LAVENDER, Blocks.GRASS_BLOCK).getValue(BloomStage.PROPERTY));
        // 200,000 ticks is only a cap so the loop ends even if bloom is never reached; the
        // assertion after it catches that case.
        for (int tick = 0; tick < 200_000 && stage() != BloomStage.BLOOM; tick++) {
            level.tick();
        }
        assertSame(BloomStage.BLOOM, stage());
        // Another 50,000 ticks must not move the flower past BLOOM.
        for (int tick = 0; tick < 50_000; tick++) {
            level.tick();
        }
        assertSame(BloomStage.BLOOM, stage(), "a bloom waits for a bee");
    }

    @Test
    void bonemealWorksOnlyOnSproutsBudsAndWiltedFlowersAndMovesOneStage() {
        BlockState sprout = place(Flower.LAVENDER, Blocks.GRASS_BLOCK);
        BonemealableBlock block = (BonemealableBlock) sprout.getBlock();
        for (BloomStage stage : BloomStage.values()) {
            // Each stage is written into the level first, since the bonemeal calls read the state
            // at FLOWER.
            BlockState state = sprout.setValue(BloomStage.PROPERTY, stage);
            level.setBlock(FLOWER, state, Block.UPDATE_ALL);
            boolean accepted = block.isValidBonemealTarget(level, FLOWER, state);
            // Only SPROUT, BUD and WILTED may accept bonemeal.
            assertEquals(stage == BloomStage.SPROUT || stage == BloomStage.BUD || stage == BloomStage.WILTED, accepted, stage.name());
            if (accepted) {
                block.performBonemeal(level, level.random, FLOWER, state);
                // One bonemeal moves the flower exactly one stage, to what next() gives, with no
                // random extra growth.
                assertSame(stage.next(), stage());
            }
        }
    }

    @Test
    void cereusAlsoGrowsOnSandAndAllAreFlowersToBees() {
        assertTrue(place(Flower.NIGHT_BLOOMING_CEREUS, Blocks.SAND).canSurvive(level, FLOWER));
        // Sand supports the night-blooming cereus but not lavender, which does survive on grass.
        assertFalse(place(Flower.LAVENDER, Blocks.SAND).canSurvive(level, FLOWER));
        assertTrue(place(Flower.LAVENDER, Blocks.GRASS_BLOCK).canSurvive(level, FLOWER));
        for (Flower flower : Flower.values()) {
            // Every wildflower's default state carries the vanilla flowers tag.
            assertTrue(Registration.FLOWERS.get(flower).get().defaultBlockState().is(BlockTags.FLOWERS), flower.name());
        }
        level.setBlock(FLOWER, Blocks.DANDELION.defaultBlockState(), Block.UPDATE_ALL);
        // A vanilla dandelion is in the flowers tag but is not one of the mod's wildflowers, and
        // it yields WILDFLOWER.
        assertSame(Honey.WILDFLOWER, Flowers.visit(level, FLOWER), "another tagged flower gives wildflower honey");
    }
}
