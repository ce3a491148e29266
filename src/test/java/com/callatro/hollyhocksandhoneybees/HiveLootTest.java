/*
 * Breaks a vanilla beehive 300 times with an iron axe, which has no Silk Touch. Each break must
 * drop one honeycomb stack, and across all runs the stack sizes must be exactly 1, 2 and 3.
 */
package com.callatro.hollyhocksandhoneybees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The hive loot modifier's count comes from its data file (job 13). */
class HiveLootTest extends ModTest {
    @Test
    void honeycombCountStaysWithinTheFilesMinAndMax() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, Blocks.BEEHIVE.defaultBlockState(), Block.UPDATE_ALL);
        // A TreeSet only collects the distinct counts that were seen.
        Set<Integer> counts = new TreeSet<>();
        for (int i = 0; i < 300; i++) {
            // The breaking entity is null; the axe is the tool given to the loot context.
            var drops = Block.getDrops(level.getBlockState(pos), level, pos, level.getBlockEntity(pos), null, new ItemStack(Items.IRON_AXE));
            assertEquals(1, drops.size(), "only honeycomb: " + drops);
            assertTrue(drops.get(0).is(Items.HONEYCOMB), "got " + drops);
            counts.add(drops.get(0).getCount());
        }
        // Both ends of the range and the middle must appear, and no count outside them.
        assertEquals(Set.of(1, 2, 3), counts);
    }
}
