/*
 * Runs the mod's in-world game tests under the NeoForge game-test framework, where every test
 * method gets a GameTestHelper bound to a small empty structure. Tests place blocks at fixed
 * relative positions and drive the apiary block entity, bees, flowers and honey items directly.
 * They then assert at once, or schedule checks with runAfterDelay or succeedWhen so block ticks
 * can run first. Tests that change global config values restore them in a finally block, because
 * later tests read the same config. Shared helpers craft a 3x3 grid, collect block drops, place an
 * apiary and give a bee nectar.
 */
package com.callatro.hollyhocksandhoneybees.gametest;

import com.callatro.hollyhocksandhoneybees.Registration;
import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlock;
import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity;
import com.callatro.hollyhocksandhoneybees.config.HHConfig;
import com.callatro.hollyhocksandhoneybees.flower.BloomStage;
import com.callatro.hollyhocksandhoneybees.flower.FloralBlock;
import com.callatro.hollyhocksandhoneybees.flower.Flower;
import com.callatro.hollyhocksandhoneybees.honey.FloralTally;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The mod's gameplay contracts, asserted inside a running world: crafting,
 * loot tables, ticking blocks and working bees.
 */
@GameTestHolder("hollyhocks_and_honeybees")
@PrefixGameTestTemplate(false)
public class HollyhocksGameTests {

    /**
     * Template name used by every test here; positions below are relative to that structure and
     * need helper.absolutePos before they reach world methods such as getBlockState.
     */
    private static final String EMPTY = "empty_3x3x3";
    /**
     * GROUND is relative (0,1,0) and FLOWER sits one above it at (0,2,0), so a tall flower placed
     * at FLOWER has its top half at (0,3,0).
     */
    private static final BlockPos GROUND = new BlockPos(0, 1, 0);
    private static final BlockPos FLOWER = GROUND.above();
    /**
     * The apiary sits at (2,1,2), away from the flower column, so apiary tests and flower tests
     * can share one template without overwriting each other's blocks.
     */
    private static final BlockPos APIARY = new BlockPos(2, 1, 2);

    // --- Recipes ----------------------------------------------------------

    @GameTest(template = EMPTY)
    public static void eightSticksCraftHiveFrame(GameTestHelper helper) {
        // One stick stack is shared by all nine cells via nCopies; that is harmless because
        // crafting only reads the grid.
        var stick = new ItemStack(Items.STICK);
        var grid = new ArrayList<>(Collections.nCopies(9, stick));
        // The grid is row-major, so index 4 is the centre of the 3x3; clearing it leaves the ring
        // of eight sticks.
        grid.set(4, ItemStack.EMPTY);

        // craft returns ItemStack.EMPTY when no recipe matches, so a wrong recipe shows up as an
        // empty result in the failure message rather than as an exception.
        ItemStack result = craft(helper, grid);
        helper.assertTrue(result.is(Registration.HIVE_FRAME.get()),
                "8 sticks around an empty centre should craft a Hive Frame, got " + result);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void planksFrameAndHoneycombCraftApiary(GameTestHelper helper) {
        var planks = new ItemStack(Items.OAK_PLANKS);
        var grid = new ArrayList<>(Collections.nCopies(9, planks));
        // Index 1 is the top-middle cell of the row-major grid.
        grid.set(1, new ItemStack(Registration.HIVE_FRAME.get())); // the top of the frame
        grid.set(4, new ItemStack(Items.HONEYCOMB));               // and comb in the centre

        // The other seven cells stay oak planks.
        ItemStack result = craft(helper, grid);
        helper.assertTrue(result.is(Registration.APIARY_ITEM.get()),
                "Planks in a U, a Hive Frame on top and honeycomb in the centre should "
                        + "craft an Apiary, got " + result);
        helper.succeed();
    }

    // --- Beekeeper's Tools ------------------------------------------------

    @GameTest(template = EMPTY)
    public static void beehiveBrokenWithoutSilkTouchDropsHoneycomb(GameTestHelper helper) {
        // Both vanilla hive blocks are checked with the same tool, and each call to drops
        // overwrites the block at GROUND.
        for (Block hive : List.of(Blocks.BEEHIVE, Blocks.BEE_NEST)) {
            // An unenchanted axe, so the silk-touch branch of the loot table must not apply.
            List<ItemStack> drops = drops(helper, hive, new ItemStack(Items.IRON_AXE));

            // anyMatch only needs one honeycomb stack somewhere among the drops; the count is not
            // checked.
            helper.assertTrue(drops.stream().anyMatch(s -> s.is(Items.HONEYCOMB)),
                    hive + " should drop honeycomb, got " + drops);
            // Drops are compared as items, so hive.asItem() is the block's own item form.
            helper.assertFalse(drops.stream().anyMatch(s -> s.is(hive.asItem())),
                    hive + " should not drop itself, got " + drops);
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void beehiveBrokenWithSilkTouchDropsItself(GameTestHelper helper) {
        // A single tool is enchanted once and reused for both hive blocks, since getDrops only
        // reads it.
        ItemStack tool = new ItemStack(Items.IRON_AXE);
        // Silk Touch is a data-driven enchantment, so it is looked up in the level's registry;
        // getOrThrow fails the test if the key is absent.
        tool.enchant(helper.getLevel().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.SILK_TOUCH), 1);

        for (Block hive : List.of(Blocks.BEEHIVE, Blocks.BEE_NEST)) {
            List<ItemStack> drops = drops(helper, hive, tool);

            // The inverse of the test above: the hive item must be present and honeycomb absent.
            helper.assertTrue(drops.stream().anyMatch(s -> s.is(hive.asItem())),
                    hive + " should drop itself, got " + drops);
            helper.assertFalse(drops.stream().anyMatch(s -> s.is(Items.HONEYCOMB)),
                    hive + " should not drop honeycomb, got " + drops);
        }
        // Reached only if every assertion for both hives passed, because a failed assertTrue
        // throws and ends the test.
        helper.succeed();
    }

    // --- Flowers ----------------------------------------------------------

    @GameTest(template = EMPTY)
    public static void onlyGrowingFlowersTick(GameTestHelper helper) {
        // A bloom that has stopped growing should not be randomly ticked.
        for (Flower flower : Flower.values()) {
            // Only block states are inspected here, so nothing is placed in the world.
            var block = Registration.FLOWERS.get(flower).get().defaultBlockState();
            for (BloomStage stage : BloomStage.values()) {
                // Every stage is tried for every flower, so each combination of flower and stage
                // is checked once.
                var state = block.setValue(BloomStage.PROPERTY, stage);
                // isRandomlyTicking is read from the state itself, which is how the level decides
                // whether to give it random ticks.
                boolean actual = state.isRandomlyTicking();
                helper.assertTrue(actual == stage.ticks(),
                        flower + " at " + stage + " should " + (stage.ticks() ? "" : "not ") + "tick");
            }
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void tallFlowerHalvesShareStage(GameTestHelper helper) {
        // Grass under the flower gives the plant a valid soil block before it is placed.
        helper.setBlock(GROUND, Blocks.GRASS_BLOCK);

        var hollyhock = Registration.FLOWERS.get(Flower.HOLLYHOCK).get();
        // DoublePlantBlock.placeAt writes both halves, the lower at FLOWER and the upper one block
        // above, from a single state at the BLOOM stage.
        DoublePlantBlock.placeAt(helper.getLevel(),
                hollyhock.defaultBlockState().setValue(BloomStage.PROPERTY, BloomStage.BLOOM),
                helper.absolutePos(FLOWER), Block.UPDATE_ALL);

        // pollinating the top must pollinate the whole stalk
        BlockPos top = helper.absolutePos(FLOWER.above());
        ((FloralBlock) hollyhock).setStage(helper.getLevel(), top,
                helper.getLevel().getBlockState(top), BloomStage.POLLINATED);

        // The lower half was never passed to setStage, so this assertion only holds if setStage on
        // the top also updates the other half.
        helper.assertBlockProperty(FLOWER, BloomStage.PROPERTY, BloomStage.POLLINATED);
        // The top half is checked as well, to make sure the stage was written to the half that was
        // passed in.
        helper.assertBlockProperty(FLOWER.above(), BloomStage.PROPERTY, BloomStage.POLLINATED);
        helper.succeed();
    }

    // --- The Apiary -------------------------------------------------------

    /** Bees only find the Apiary if it is a bee-home point of interest. */
    @GameTest(template = EMPTY)
    public static void apiaryIsABeeHome(GameTestHelper helper) {
        // The default state is enough, since POI membership is looked up from the block state.
        BlockState apiary = Registration.APIARY.get().defaultBlockState();
        // forState is empty for a state that belongs to no POI type; orElse(false) turns that into
        // a failed assertion instead of an exception.
        helper.assertTrue(
                PoiTypes.forState(apiary).map(poi -> poi.is(PoiTypeTags.BEE_HOME)).orElse(false),
                "Apiary should be a #minecraft:bee_home point of interest");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void apiaryReloadsAsApiary(GameTestHelper helper) {
        // The tally, the delivery count and the frames must survive a save and load.
        ApiaryBlockEntity apiary = placeApiary(helper);
        // One heather delivery gives the tally a non-zero count to compare after the reload.
        apiary.tally().record(Honey.HEATHER);
        apiary.setDeliveries(1);
        // One frame here changes capacity() after the reload.
        apiary.inventory().insertItem(ApiaryBlockEntity.SLOT_FRAME_1, new ItemStack(Registration.HIVE_FRAME.get()), false);

        // saveWithFullMetadata writes the id along with the data, which loadStatic needs to pick
        // the block entity type.
        CompoundTag saved = apiary.saveWithFullMetadata(helper.getLevel().registryAccess());
        // loadStatic builds a new block entity from the tag, separate from the one in the world;
        // the original stays as the reference value for comparison.
        var loaded = BlockEntity.loadStatic(
                apiary.getBlockPos(), apiary.getBlockState(), saved, helper.getLevel().registryAccess());

        // Checked first so the cast on the next line is only reached once the type is confirmed,
        // because a failing assertTrue throws.
        helper.assertTrue(loaded instanceof ApiaryBlockEntity,
                "A saved Apiary should load back as an Apiary, got " + loaded);
        ApiaryBlockEntity reloaded = (ApiaryBlockEntity) loaded;
        helper.assertTrue(reloaded.tally().count(Honey.HEATHER) == 1,
                "The floral tally should survive a reload");
        helper.assertTrue(reloaded.deliveries() == 1,
                "The delivery count should survive a reload");
        // Capacity is compared with the original, not a fixed number, so the check still holds
        // whatever the per-frame config gives.
        helper.assertTrue(reloaded.capacity() == apiary.capacity(),
                "The frames should survive a reload");
        helper.succeed();
    }

    /** An Apiary saved with a three-slot inventory must load with the frame slots too. */
    @GameTest(template = EMPTY)
    public static void oldThreeSlotSaveKeepsTheFrameSlots(GameTestHelper helper) {
        // A freshly placed apiary, so the saved data has default contents apart from the slot
        // count set below.
        ApiaryBlockEntity apiary = placeApiary(helper);
        // The tag is edited in place below before it is loaded.
        CompoundTag saved = apiary.saveWithFullMetadata(helper.getLevel().registryAccess());

        // getCompound returns the nested inventory tag, so writing Size into it changes the tag
        // that loadStatic reads.
        saved.getCompound("inventory").putInt("Size", 3); // what an old Apiary wrote out

        var loaded = BlockEntity.loadStatic(
                apiary.getBlockPos(), apiary.getBlockState(), saved, helper.getLevel().registryAccess());
        // The pattern binding a keeps the cast inside the check; if the type is wrong the &&
        // short-circuits and the assertion fails.
        helper.assertTrue(loaded instanceof ApiaryBlockEntity a && a.inventory().getSlots() == 5,
                "An Apiary saved with 3 slots should load with all 5");
        // Safe to cast here because the previous assertion has already thrown if loaded was not an
        // apiary.
        helper.assertTrue(((ApiaryBlockEntity) loaded).capacity() > 0, "Its capacity should work");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void beeWithNectarDeliversAndPollinates(GameTestHelper helper) {
        // Grass first, then the lavender flower already in BLOOM, the stage the pollination
        // assertion expects to move on from.
        helper.setBlock(GROUND, Blocks.GRASS_BLOCK);
        helper.setBlock(FLOWER, Registration.FLOWERS.get(Flower.LAVENDER).get()
                .defaultBlockState().setValue(BloomStage.PROPERTY, BloomStage.BLOOM));

        ApiaryBlockEntity apiary = placeApiary(helper);
        // The bee spawns just above the apiary; addOccupant below puts it in directly, so it never
        // has to fly.
        Bee bee = helper.spawn(EntityType.BEE, APIARY.above());
        // Nectar has to be set before the bee enters, since the apiary reads it on entry.
        giveNectar(bee);
        // The saved flower position is what points the delivery at the lavender block, which is
        // both tallied and pollinated.
        bee.setSavedFlowerPos(helper.absolutePos(FLOWER));

        // All four assertions below run straight after this call, with no tick in between, so the
        // delivery, tally and pollination must all happen inside addOccupant.
        apiary.addOccupant(bee);

        helper.assertTrue(apiary.getOccupantCount() == 1, "The bee should be inside the Apiary");
        helper.assertTrue(apiary.deliveries() == 1, "The bee's nectar should count as a delivery");
        helper.assertTrue(apiary.tally().count(Honey.LAVENDER) == 1,
                "The Apiary should remember the lavender delivery");
        helper.assertBlockProperty(FLOWER, BloomStage.PROPERTY, BloomStage.POLLINATED);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void apiaryHoldsItsCapacity(GameTestHelper helper) {
        ApiaryBlockEntity apiary = placeApiary(helper);
        // capacity() is called again on each pass; nothing in the loop changes the frames, so the
        // bound stays fixed.
        for (int i = 0; i < apiary.capacity(); i++) {
            // Checked before each store, so an apiary that filled early fails on the first bee
            // that finds no room.
            helper.assertFalse(apiary.isFull(), "Apiary should have room for bee " + (i + 1));
            // Occupant.create(0) builds a default bee occupant with zero ticks in the hive, so no
            // entity has to be spawned.
            apiary.storeBee(BeehiveBlockEntity.Occupant.create(0));
        }
        // After exactly capacity() stores the apiary must report full.
        helper.assertTrue(apiary.isFull(), "Apiary should be full at its capacity");
        // The whole point of the block: more than a three-bee beehive.
        helper.assertTrue(apiary.capacity() > 3, "Apiary should hold more than a beehive by default");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void hiveFramesAddCapacity(GameTestHelper helper) {
        ApiaryBlockEntity apiary = placeApiary(helper);
        // The base is read before any frame is inserted, so the expected value below isolates what
        // the frames add.
        int base = apiary.capacity();

        // Each frame slot holds one frame only.
        ItemStack stack = new ItemStack(Registration.HIVE_FRAME.get(), 2);
        // insertItem with simulate false commits the insert and returns the part that did not fit;
        // with two frames offered, one should come back.
        ItemStack left = apiary.inventory().insertItem(ApiaryBlockEntity.SLOT_FRAME_1, stack, false);
        helper.assertTrue(left.getCount() == 1, "A frame slot should hold a single frame");
        // The leftover frame goes into the second frame slot, so both frame slots end up filled.
        apiary.inventory().insertItem(ApiaryBlockEntity.SLOT_FRAME_2, left, false);

        // Two frames add twice the configured per-frame amount, capped at 9; for example a base of
        // 5 with 3 per frame gives 5 + 6 = 11, which the cap brings down to 9.
        int expected = Math.min(9, base + 2 * HHConfig.APIARY_BEES_PER_FRAME.get());
        helper.assertTrue(apiary.capacity() == expected,
                "Two frames should hold " + expected + " bees, got " + apiary.capacity());

        // Frame slots take only frames, and hoppers reach only the first three slots.
        helper.assertTrue(apiary.inventory().insertItem(ApiaryBlockEntity.SLOT_FRAME_1, new ItemStack(Items.STICK), true).getCount() == 1,
                "Frame slots should only take Hive Frames");
        // automationHandler is the inventory view exposed for automation, and it must expose only
        // three slots, keeping the frame slots out of reach.
        helper.assertTrue(apiary.automationHandler().getSlots() == 3,
                "Hoppers should not reach the frames");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void fullApiaryBottlesItsVarietal(GameTestHelper helper) {
        // A 4-to-1 lavender batch gives a share of 0.8, which the test expects to clear the
        // configured varietal threshold.
        ApiaryBlockEntity apiary = placeApiary(helper);
        // 4 of 5 lavender: 80%
        for (int i = 0; i < 4; i++) apiary.tally().record(Honey.LAVENDER);
        // The single clover delivery keeps the batch from being one flower only, so the test
        // relies on the threshold, not on purity.
        apiary.tally().record(Honey.CLOVER);
        // Setting deliveries to a full batch means the apiary should bottle on its next ticks
        // without any bees.
        apiary.setDeliveries(ApiaryBlockEntity.deliveriesPerHoney());
        // An empty bottle is the input the bottling step uses up.
        apiary.inventory().insertItem(ApiaryBlockEntity.SLOT_BOTTLE, new ItemStack(Items.GLASS_BOTTLE), false);

        // succeedWhen re-runs this block every tick until all the assertions pass or the test
        // times out, which gives the apiary's tick time to bottle.
        helper.succeedWhen(() -> {
            // Honey level 0 after bottling shows the block state was reset along with the batch.
            helper.assertBlockProperty(APIARY, BeehiveBlock.HONEY_LEVEL, 0);
            helper.assertTrue(apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_HONEY).is(Registration.HONEYS.get(Honey.LAVENDER).get()),
                    "An 80% lavender batch should bottle Lavender Honey");
            helper.assertTrue(apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_COMB).is(Items.HONEYCOMB),
                    "Bottling should leave a honeycomb");
            helper.assertTrue(apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_BOTTLE).isEmpty(), "The bottle should be used");
            // Both the delivery count and the tally must be cleared, or leftover flowers would
            // sway the next batch's varietal.
            helper.assertTrue(apiary.deliveries() == 0 && apiary.tally().total() == 0,
                    "Bottling should start a new batch");
        });
    }

    @GameTest(template = EMPTY)
    public static void fullApiaryWaitsForABottle(GameTestHelper helper) {
        // No bottle is inserted, so the full batch has nowhere to go.
        ApiaryBlockEntity apiary = placeApiary(helper);
        apiary.setDeliveries(ApiaryBlockEntity.deliveriesPerHoney());

        // Five ticks give the block entity time to tick while the test checks that it holds the
        // batch instead of dropping it.
        helper.runAfterDelay(5, () -> {
            // Level 5 is the full honey level of the BeehiveBlock property.
            helper.assertBlockProperty(APIARY, BeehiveBlock.HONEY_LEVEL, 5);
            helper.assertTrue(apiary.deliveries() == ApiaryBlockEntity.deliveriesPerHoney(),
                    "A full Apiary should keep its deliveries");
            helper.succeed();
        });
    }

    /** Deliveries short of a full batch show as a partial honey level. */
    @GameTest(template = EMPTY)
    public static void partialDeliveriesShowAsHoneyLevel(GameTestHelper helper) {
        ApiaryBlockEntity apiary = placeApiary(helper);
        // The value comes from the apiary's own rules, so the test does not hard-code a batch
        // size.
        int perHoney = ApiaryBlockEntity.deliveriesPerHoney();
        // One delivery short of a batch: the smallest partial batch that should still show the
        // highest partial level.
        apiary.setDeliveries(perHoney - 1);

        // The level scales deliveries to 0..5 with integer division and is capped at 4, so a
        // partial batch never shows as full; for example 10 per honey gives 9 * 5 / 10 = 4, and 3
        // per honey gives 2 * 5 / 3 = 3.
        int expected = Math.min(4, (perHoney - 1) * 5 / perHoney);
        // Two ticks let the apiary update its block state from the delivery count before the
        // check.
        helper.runAfterDelay(2, () -> {
            helper.assertBlockProperty(APIARY, BeehiveBlock.HONEY_LEVEL, expected);
            helper.succeed();
        });
    }

    @GameTest(template = EMPTY)
    public static void varietalThresholdDecidesTheHoney(GameTestHelper helper) {
        // One slot per Honey value, indexed by ordinal, with all counts starting at zero.
        int[] counts = new int[Honey.values().length];
        // With a total of zero there is no share to compare, and the result must fall back to
        // Wildflower.
        helper.assertTrue(FloralTally.result(counts, 0.75) == Honey.WILDFLOWER,
                "No deliveries should make Wildflower Honey");

        // Clover 3 and hollyhock 2 give a total of 5, so clover's share is 3 / 5 = 0.6.
        counts[Honey.CLOVER.ordinal()] = 3;
        counts[Honey.HOLLYHOCK.ordinal()] = 2;

        // 3 of 5 is 60%
        helper.assertTrue(FloralTally.result(counts, 0.60) == Honey.CLOVER,
                "3 clover of 5 should make Clover Honey at a 0.6 threshold");
        // 0.6 is below 0.75, so no flower qualifies; the 0.60 case above shows that a share equal
        // to the threshold does qualify.
        helper.assertTrue(FloralTally.result(counts, 0.75) == Honey.WILDFLOWER,
                "3 clover of 5 should make Wildflower Honey at 0.75");
        // At a threshold of 1, clover's 0.6 fails, showing a single flower needs every delivery.
        helper.assertTrue(FloralTally.result(counts, 1.00) == Honey.WILDFLOWER,
                "A threshold of 1 should need every delivery from one flower");

        // Hollyhock is cleared and clover raised to 5, so clover's share is 5 / 5 = 1.0.
        counts[Honey.HOLLYHOCK.ordinal()] = 0;
        counts[Honey.CLOVER.ordinal()] = 5;
        // A share of exactly 1.0 must meet a threshold of 1.0.
        helper.assertTrue(FloralTally.result(counts, 1.00) == Honey.CLOVER,
                "5 clover of 5 should make Clover Honey even at 1");

        // Now clover and heather each have 2 of 4, a share of 0.5 each, and both meet a 0.50
        // threshold.
        counts[Honey.CLOVER.ordinal()] = 2;
        counts[Honey.HEATHER.ordinal()] = 2;
        // Even when two flowers both clear the threshold, a tie must give Wildflower, not either
        // flower.
        helper.assertTrue(FloralTally.result(counts, 0.50) == Honey.WILDFLOWER,
                "A tie should make Wildflower Honey");
        helper.succeed();
    }

    @GameTest(template = EMPTY, timeoutTicks = 200)
    public static void vanillaHoneyBumpIsUndone(GameTestHelper helper) {
        // A bee carrying nectar that leaves the Apiary must not raise its honey level
        // or count as a delivery. Daytime, and an occupant already due to leave.
        helper.getLevel().setDayTime(1000);
        // The apiary is placed with no deliveries, so any later delivery or honey level comes from
        // the bee leaving.
        ApiaryBlockEntity apiary = placeApiary(helper);
        Bee bee = helper.spawn(EntityType.BEE, APIARY.above());
        giveNectar(bee);
        // Occupant.of copies the bee's data, now carrying nectar, into a hive occupant record.
        var occupant = BeehiveBlockEntity.Occupant.of(bee);
        // The spawned bee is removed, so the only bee left is the copy stored in the apiary.
        bee.discard();
        // Passing minTicksInHive as the ticks already spent makes the occupant due to leave on the
        // apiary's next release check.
        apiary.storeBee(new BeehiveBlockEntity.Occupant(
                occupant.entityData(), occupant.minTicksInHive(), occupant.minTicksInHive()));

        // Polled every tick up to the 200-tick timeout, which gives the apiary time to release the
        // bee.
        helper.succeedWhen(() -> {
            // All three must hold together: the bee is gone, the honey level stayed at 0, and no
            // delivery was recorded.
            helper.assertTrue(apiary.getOccupantCount() == 0, "The bee should have left");
            helper.assertBlockProperty(APIARY, BeehiveBlock.HONEY_LEVEL, 0);
            helper.assertTrue(apiary.deliveries() == 0, "Leaving should not count as a delivery");
        });
    }

    @GameTest(template = EMPTY)
    public static void outsideHarvestStartsANewBatch(GameTestHelper helper) {
        ApiaryBlockEntity apiary = placeApiary(helper);
        // One heather delivery and a full delivery count give a non-empty batch for the harvest to
        // clear.
        apiary.tally().record(Honey.HEATHER);
        apiary.setDeliveries(ApiaryBlockEntity.deliveriesPerHoney());

        helper.runAfterDelay(2, () -> {
            // The full level is checked first to confirm the apiary had shown the batch before the
            // harvest.
            helper.assertBlockProperty(APIARY, BeehiveBlock.HONEY_LEVEL, 5);
            // what bucket or shears do
            helper.setBlock(APIARY, helper.getBlockState(APIARY)
                    .setValue(BeehiveBlock.HONEY_LEVEL, 0));
            // A second two-tick delay lets the apiary notice the level change made from outside
            // before the batch is checked.
            helper.runAfterDelay(2, () -> {
                // Both counters must be cleared by an outside change to the honey level, not only
                // by the apiary's own bottling.
                helper.assertTrue(apiary.deliveries() == 0 && apiary.tally().total() == 0,
                        "An outside harvest should empty the batch");
                helper.assertBlockProperty(APIARY, BeehiveBlock.HONEY_LEVEL, 0);
                helper.succeed();
            });
        });
    }

    // --- Honey ------------------------------------------------------------

    @GameTest(template = EMPTY)
    public static void everyHoneyHasItsOwnPerk(GameTestHelper helper) {
        // Collecting into a Set removes duplicate perks by equals, so a smaller set means two
        // honeys share a perk.
        Set<?> perks = Arrays.stream(Honey.values())
                .map(Honey::defaultPerk)
                .collect(Collectors.toSet());
        // Every Honey value is checked against the set size, including any added later.
        helper.assertTrue(perks.size() == Honey.values().length, "No two honeys should share a perk");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void drinkingHoneyGivesItsPerk(GameTestHelper helper) {
        // A mock survival player, so food and effects apply as they would in normal play.
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Poison is applied first so the test can see the honey still removes it.
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));

        ItemStack honey = new ItemStack(Registration.HONEYS.get(Honey.LAVENDER).get());
        // finishUsingItem runs the item's consumption effects on the player as if it had just been
        // drunk.
        honey.finishUsingItem(helper.getLevel(), player);

        helper.assertTrue(player.hasEffect(MobEffects.HEALTH_BOOST),
                "Lavender Honey should give Health Boost");
        helper.assertFalse(player.hasEffect(MobEffects.POISON),
                "Honey should still cure poison");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void perkDialsChangeThePerk(GameTestHelper helper) {
        // The clover honey's config dials; the current effect, duration and level are saved first
        // so the finally block can restore them.
        var dials = HHConfig.HONEYS.get(Honey.CLOVER);
        String saved = dials.effect().get();
        int seconds = dials.seconds().get();
        int level = dials.level().get();

        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        // The finally block restores the dials even if an assertion throws, so later tests still
        // see the defaults.
        try {
            // The effect is named by its registry id, which resolves to MobEffects.MOVEMENT_SPEED.
            dials.effect().set("minecraft:speed");
            dials.seconds().set(7);
            // Level 3 corresponds to amplifier 2, since mob effect amplifiers count from zero.
            dials.level().set(3);
            new ItemStack(Registration.HONEYS.get(Honey.CLOVER).get())
                    .finishUsingItem(helper.getLevel(), player);

            // getEffect returns null when the player has no speed effect, which the null check
            // below turns into a failed assertion.
            var given = player.getEffect(MobEffects.MOVEMENT_SPEED);
            // 7 seconds is 140 ticks; the duration may have ticked down a little since it was
            // applied, so anything in (100, 140] is accepted.
            helper.assertTrue(given != null && given.getAmplifier() == 2 && given.getDuration() <= 140
                            && given.getDuration() > 100,
                    "Clover Honey set to Speed III for 7s should give that, got " + given);
            helper.assertFalse(player.hasEffect(MobEffects.SLOW_FALLING),
                    "The default perk should be replaced");

            // 0 seconds silences this honey's perk
            dials.seconds().set(0);
            // Effects are cleared first so the empty check below only sees what the second drink
            // gives.
            player.removeAllEffects();
            new ItemStack(Registration.HONEYS.get(Honey.CLOVER).get())
                    .finishUsingItem(helper.getLevel(), player);
            // Honey also cures poison, but none is active here, so an empty effect list means no
            // perk was applied.
            helper.assertTrue(player.getActiveEffects().isEmpty(),
                    "0 seconds should turn this honey's perk off");
        } finally {
            dials.effect().set(saved);
            dials.seconds().set(seconds);
            dials.level().set(level);
        }
        // Reached only after the dials are restored, because the finally block runs before any
        // exception leaves the method.
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void honeyDialsSetWhatItRestores(GameTestHelper helper) {
        // The current heather nutrition, saturation and healing values are saved for restoring
        // afterwards.
        var dials = HHConfig.HONEYS.get(Honey.HEATHER);
        int nutrition = dials.nutrition().get();
        double saturation = dials.saturation().get();
        double healing = dials.healing().get();

        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Food 4, saturation 0 and health 10 are starting values low enough that the gains below
        // stay under their caps.
        player.getFoodData().setFoodLevel(4);
        player.getFoodData().setSaturation(0f);
        player.setHealth(10f);
        try {
            dials.nutrition().set(2);
            dials.saturation().set(3.0);
            // Healing counts health points, so 4.0 is two hearts.
            dials.healing().set(4.0);
            new ItemStack(Registration.HONEYS.get(Honey.HEATHER).get())
                    .finishUsingItem(helper.getLevel(), player);
        } finally {
            dials.nutrition().set(nutrition);
            dials.saturation().set(saturation);
            dials.healing().set(healing);
        }

        // 4 plus nutrition 2 gives 6.
        helper.assertTrue(player.getFoodData().getFoodLevel() == 6,
                "Nutrition 2 should restore 2 hunger, got " + player.getFoodData().getFoodLevel());
        // Saturation started at 0, so it should now read 3; float comparisons use a small
        // tolerance.
        helper.assertTrue(Math.abs(player.getFoodData().getSaturationLevel() - 3f) < 0.01f,
                "Saturation 3 should add 3, got " + player.getFoodData().getSaturationLevel());
        // 10 plus healing 4 gives 14 health, the two hearts the message names.
        helper.assertTrue(Math.abs(player.getHealth() - 14f) < 0.01f,
                "Healing 4 should restore 2 hearts, got " + player.getHealth());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void defaultHoneyFillsLikeAHoneyBottle(GameTestHelper helper) {
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Starting at 4 leaves room for the full default gain of 6 without hitting the food cap.
        player.getFoodData().setFoodLevel(4);
        player.setHealth(10f);

        // Goldenrod honey is used with its config left untouched, so the default values apply.
        new ItemStack(Registration.HONEYS.get(Honey.GOLDENROD).get())
                .finishUsingItem(helper.getLevel(), player);

        // by default honey restores 6 hunger and heals nothing
        helper.assertTrue(player.getFoodData().getFoodLevel() == 10,
                "Honey should restore 6 hunger by default, got " + player.getFoodData().getFoodLevel());
        // Health must stay at exactly 10, so the default healing adds nothing.
        helper.assertTrue(player.getHealth() == 10f, "Honey should heal nothing by default");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void perksCanBeTurnedOff(GameTestHelper helper) {
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        // The global perks switch is saved and turned off only for the drink, then restored in
        // finally.
        boolean saved = HHConfig.HONEY_PERKS.get();
        HHConfig.HONEY_PERKS.set(false);
        try {
            new ItemStack(Registration.HONEYS.get(Honey.NIGHT).get())
                    .finishUsingItem(helper.getLevel(), player);
        } finally {
            // Restored before the assertion so a failure cannot leave perks off for later tests.
            HHConfig.HONEY_PERKS.set(saved);
        }

        // The test expects night vision from Night honey when perks are on, so its absence shows
        // the switch worked.
        helper.assertFalse(player.hasEffect(MobEffects.NIGHT_VISION),
                "With honey.perks off, honey should give no perk");
        helper.succeed();
    }

    // --- Helpers ----------------------------------------------------------

    /** Crafts a grid of items, as if by the player at the table. */
    private static ItemStack craft(GameTestHelper helper, List<ItemStack> grid) {
        // A 3x3 input laid out row-major from the list, so list index 4 is the centre cell.
        var input = CraftingInput.of(3, 3, grid);
        // getRecipeFor finds the first matching crafting recipe; assemble builds its output, and
        // no match yields ItemStack.EMPTY.
        return helper.getLevel().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, helper.getLevel())
                .map(holder -> holder.value().assemble(input, helper.getLevel().registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

    /** Places a block and returns what it would drop if broken with the tool. */
    private static List<ItemStack> drops(GameTestHelper helper, Block hive, ItemStack tool) {
        // The block is placed for real first, so any block entity it has exists when the drops are
        // computed.
        helper.setBlock(GROUND, hive);
        BlockPos pos = helper.absolutePos(GROUND);
        // The entity argument is null, so the loot context has no breaking entity and only the
        // tool decides tool-based conditions such as Silk Touch.
        return Block.getDrops(
                helper.getLevel().getBlockState(pos), helper.getLevel(), pos,
                helper.getLevel().getBlockEntity(pos), null, tool);
    }

    /**
     * Places an apiary at APIARY facing north and returns its block entity; the cast throws if the
     * block at that spot has any other kind of block entity.
     */
    private static ApiaryBlockEntity placeApiary(GameTestHelper helper) {
        helper.setBlock(APIARY, Registration.APIARY.get().defaultBlockState()
                .setValue(BeehiveBlock.FACING, Direction.NORTH));
        // The apiary's block entity is created when the block is set, so it can be read back
        // straight away.
        return (ApiaryBlockEntity) helper.getBlockEntity(APIARY);
    }

    /** Gives a bee nectar by flipping HasNectar true in its saved data. */
    private static void giveNectar(Bee bee) {
        // Nectar is set by writing the bee to a tag, changing the flag, and loading it back, so
        // the bee takes the value through its normal load code.
        var tag = new CompoundTag();
        // saveWithoutId writes the bee's full current data, so the reload below keeps everything
        // but the changed flag.
        bee.saveWithoutId(tag);
        tag.putBoolean("HasNectar", true);
        // Loading back into the same bee, instead of spawning a new one, keeps the entity the
        // caller already holds.
        bee.load(tag);
    }
}
