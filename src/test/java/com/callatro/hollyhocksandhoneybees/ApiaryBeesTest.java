/*
 * Checks two rules of the apiary, each test in a fresh ServerLevel. First, a bee carrying nectar
 * from a blooming heather is turned away when the apiary is already full: no delivery, no tally,
 * and the flower is not pollinated. Second, the item handler that pipes see only accepts glass
 * bottles into the bottle slot and refuses anything offered to the honey and comb outputs. It lets
 * honey and comb be pulled out but keeps bottles in. Both tests place the apiary through
 * placeApiary and then work on the block entity it returns.
 */
package com.callatro.hollyhocksandhoneybees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity;
import com.callatro.hollyhocksandhoneybees.flower.BloomStage;
import com.callatro.hollyhocksandhoneybees.flower.Flower;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** A full apiary turning a bee away (job 4) and what pipes may do with its slots (job 9). */
class ApiaryBeesTest extends ModTest {
    private static final BlockPos POS = new BlockPos(3, 70, 3);
    /**
     * JUnit builds a new test instance for each test method by default, so every test starts with
     * its own empty level.
     */
    private final ServerLevel level = new ServerLevel();

    private ApiaryBlockEntity placeApiary() {
        level.setBlock(POS, Registration.APIARY.get().defaultBlockState(), Block.UPDATE_ALL);
        // The cast relies on the registered apiary block putting an ApiaryBlockEntity at POS.
        return (ApiaryBlockEntity) level.getBlockEntity(POS);
    }

    @Test
    void aFullApiaryLeavesANectarBeeOutside() {
        BlockPos flower = new BlockPos(0, 70, 0);
        level.setBlock(flower.below(), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // The flower stands on grass and is set straight to BLOOM, so the final assertion can show
        // it stayed there.
        level.setBlock(flower, Registration.FLOWERS.get(Flower.HEATHER).get().defaultBlockState()
                .setValue(BloomStage.PROPERTY, BloomStage.BLOOM), Block.UPDATE_ALL);
        ApiaryBlockEntity apiary = placeApiary();
        // Fills up to whatever isFull reports, so the test follows the configured capacity rather
        // than a fixed number of bees.
        while (!apiary.isFull()) {
            apiary.storeBee(BeehiveBlockEntity.Occupant.create(0));
        }
        Bee bee = EntityType.BEE.create(level);
        level.addFreshEntity(bee);
        // HasNectar is set by round-tripping the bee through its saved tag: save, set the flag,
        // load again.
        CompoundTag data = bee.saveWithoutId(new CompoundTag());
        data.putBoolean("HasNectar", true);
        bee.load(data);
        bee.setSavedFlowerPos(flower);

        // This is the path a returning bee takes into the hive; with no room, nothing below may
        // change.
        apiary.addOccupant(bee);

        // The occupant count still equals capacity, so the bee was not squeezed in, and it is
        // still a live entity in the level.
        assertEquals(apiary.capacity(), apiary.getOccupantCount());
        assertEquals(0, apiary.deliveries());
        assertEquals(0, apiary.tally().count(Honey.HEATHER));
        assertFalse(bee.isRemoved());
        assertTrue(level.entities.contains(bee));
        assertSame(BloomStage.BLOOM, level.getBlockState(flower).getValue(BloomStage.PROPERTY), "the flower is not pollinated");
    }

    @Test
    void pipesPutInBottlesOnlyAndTakeOutHoneyAndCombOnly() {
        ApiaryBlockEntity apiary = placeApiary();
        IItemHandler pipe = level.getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.UP);
        // The top face and a null side must yield the very same handler object.
        assertSame(pipe, level.getCapability(Capabilities.ItemHandler.BLOCK, POS, null), "every side sees one handler");
        assertEquals(3, pipe.getSlots(), "the frame slots are out of reach");

        assertTrue(pipe.insertItem(ApiaryBlockEntity.SLOT_BOTTLE, new ItemStack(Items.GLASS_BOTTLE, 4), false).isEmpty());
        assertEquals(4, apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_BOTTLE).getCount());
        // A honeycomb offered to the bottle slot comes back whole, with its count of 1.
        assertTrue(pipe.insertItem(ApiaryBlockEntity.SLOT_BOTTLE, new ItemStack(Items.HONEYCOMB), false).getCount() == 1);
        // Each output slot hands an offered bottle back untouched and stays empty.
        for (int output : new int[] {ApiaryBlockEntity.SLOT_HONEY, ApiaryBlockEntity.SLOT_COMB}) {
            assertEquals(1, pipe.insertItem(output, new ItemStack(Items.GLASS_BOTTLE), false).getCount());
            assertTrue(apiary.inventory().getStackInSlot(output).isEmpty());
        }

        // The outputs are filled through the inner inventory, which bypasses the pipe's insert
        // rules.
        apiary.inventory().setStackInSlot(ApiaryBlockEntity.SLOT_HONEY, new ItemStack(Registration.HONEYS.get(Honey.NIGHT).get(), 2));
        apiary.inventory().setStackInSlot(ApiaryBlockEntity.SLOT_COMB, new ItemStack(Items.HONEYCOMB, 2));
        assertTrue(pipe.extractItem(ApiaryBlockEntity.SLOT_HONEY, 2, false).is(Registration.HONEYS.get(Honey.NIGHT).get()));
        // Asking for 64 returns only the 2 that are there.
        assertEquals(2, pipe.extractItem(ApiaryBlockEntity.SLOT_COMB, 64, false).getCount());
        assertTrue(pipe.extractItem(ApiaryBlockEntity.SLOT_BOTTLE, 4, false).isEmpty());
        assertEquals(4, apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_BOTTLE).getCount(), "bottles stay for bottling");
    }
}
