/*
 * Runs the mod's game-test methods through GameTestRunner, grouped into one JUnit test per job,
 * and checks how many are found after loading. passes looks each name up among ModLoader.gameTests
 * and runs it. A failure message from the runner fails the test, and orElseThrow throws when a
 * name matches no method.
 */
package com.callatro.hollyhocksandhoneybees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;

import net.minecraft.gametest.framework.GameTestRunner;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** The mod's own game tests, run through the host's runner and grouped by job. */
class GameTestSuiteTest extends ModTest {
    private static void passes(String... names) {
        for (String name : names) {
            Method test = ModLoader.gameTests().stream().filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
            // A null result means the game test passed; anything else is the failure text shown in
            // the assertion.
            String failure = GameTestRunner.run(test);
            assertNull(failure, name + ": " + failure);
        }
    }

    @Test
    void theStartFindsEveryGameTest() {
        // The groups below name 2 + 3 + 6 + 2 + 6 + 2 + 2 + 1 = 24 methods, so every found test is
        // run by exactly one group.
        assertEquals(24, ModLoader.gameTests().size());
    }

    @Test
    void wildflowersLive() {
        passes("onlyGrowingFlowersTick", "tallFlowerHalvesShareStage");
    }

    @Test
    void beesDeliver() {
        passes("beeWithNectarDeliversAndPollinates", "apiaryHoldsItsCapacity", "hiveFramesAddCapacity");
    }

    @Test
    void apiaryWorks() {
        passes("fullApiaryBottlesItsVarietal", "fullApiaryWaitsForABottle", "partialDeliveriesShowAsHoneyLevel",
                "varietalThresholdDecidesTheHoney", "vanillaHoneyBumpIsUndone", "outsideHarvestStartsANewBatch");
    }

    @Test
    void apiarySavesAndLoads() {
        passes("apiaryReloadsAsApiary", "oldThreeSlotSaveKeepsTheFrameSlots");
    }

    @Test
    void drinkingHoney() {
        passes("everyHoneyHasItsOwnPerk", "drinkingHoneyGivesItsPerk", "perkDialsChangeThePerk",
                "honeyDialsSetWhatItRestores", "defaultHoneyFillsLikeAHoneyBottle", "perksCanBeTurnedOff");
    }

    @Test
    void hiveLoot() {
        passes("beehiveBrokenWithoutSilkTouchDropsHoneycomb", "beehiveBrokenWithSilkTouchDropsItself");
    }

    @Test
    void recipes() {
        passes("eightSticksCraftHiveFrame", "planksFrameAndHoneycombCraftApiary");
    }

    @Test
    void beesFindTheApiary() {
        passes("apiaryIsABeeHome");
    }
}
