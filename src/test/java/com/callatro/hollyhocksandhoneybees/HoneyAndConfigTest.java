/*
 * Checks a honey's tooltip and drink, and the config file's effect on the apiary and the honeys.
 * tooltip turns a honey item's tooltip lines into plain strings. The config test writes a TOML
 * file into a temporary game folder, loads it, and checks capacity, batch size and a honey effect
 * through the apiary and a player. It then reloads from an empty folder so the static config goes
 * back to its defaults.
 */
package com.callatro.hollyhocksandhoneybees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity;
import com.callatro.hollyhocksandhoneybees.config.HHConfig;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A honey's tooltip and drink (job 11) and the config file (job 12). */
class HoneyAndConfigTest extends ModTest {
    private final ServerLevel level = new ServerLevel();

    private static List<String> tooltip(Honey honey) {
        return new ItemStack(Registration.HONEYS.get(honey).get()).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    @Test
    void theTooltipShowsTheConfiguredPerkUnlessPerksAreOff() {
        // The second line is the perk's effect key as returned, with its duration as 0:30.
        assertEquals(List.of("Lavender Honey", "effect.minecraft.health_boost (0:30)"), tooltip(Honey.LAVENDER));
        // HONEY_PERKS is static and shared with every other test, so finally restores it even if
        // the assertion fails.
        HHConfig.HONEY_PERKS.set(false);
        try {
            assertEquals(List.of("Lavender Honey"), tooltip(Honey.LAVENDER));
        } finally {
            HHConfig.HONEY_PERKS.set(true);
        }
    }

    @Test
    void drinkingTheLastHoneyHandsBackAGlassBottle() {
        Player player = new Player(level, GameType.SURVIVAL);
        // finishUsingItem drinks the single honey; the stack it returns is what is left in hand.
        ItemStack left = new ItemStack(Registration.HONEYS.get(Honey.FROST).get()).finishUsingItem(level, player);
        assertTrue(left.is(Items.GLASS_BOTTLE), "got " + left);
        // Frost honey's perk is expected to be water breathing.
        assertTrue(player.hasEffect(MobEffects.WATER_BREATHING));
    }

    @Test
    void theConfigFileSetsTheDialsAndBadValuesKeepTheirDefaults(@TempDir Path game, @TempDir Path fresh) throws IOException {
        Files.createDirectories(game.resolve("config"));
        // Capacity 2 and a batch of 3 deliveries are valid settings; 99 bees per frame is out of
        // range.
        Files.writeString(game.resolve("config/hollyhocks_and_honeybees-common.toml"), """
                [apiary]
                capacity = 2
                deliveries_per_honey = 3
                bees_per_frame = 99

                [honey.clover]
                effect = "minecraft:speed"
                """);
        // Configs are read from the config folder under game.
        ModLoader.loadConfigs(game);
        try {
            assertEquals(2, HHConfig.APIARY_BEES_PER_FRAME.get(), "out of range keeps the default");
            BlockPos pos = new BlockPos(0, 64, 0);
            level.setBlock(pos, Registration.APIARY.get().defaultBlockState(), Block.UPDATE_ALL);
            ApiaryBlockEntity apiary = (ApiaryBlockEntity) level.getBlockEntity(pos);
            apiary.storeBee(BeehiveBlockEntity.Occupant.create(0));
            apiary.storeBee(BeehiveBlockEntity.Occupant.create(0));
            // Two bees fill the apiary because capacity is now 2 and no frames are loaded.
            assertTrue(apiary.isFull(), "two bees fill it");

            apiary.inventory().insertItem(ApiaryBlockEntity.SLOT_BOTTLE, new ItemStack(Items.GLASS_BOTTLE), false);
            apiary.setDeliveries(3);
            // A loaded bottle and 3 deliveries, matching the configured batch, are bottled on one
            // level tick; with nothing tallied the honey is Wildflower.
            level.tick();
            assertTrue(apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_HONEY).is(Registration.HONEYS.get(Honey.WILDFLOWER).get()),
                    "three deliveries are a batch");

            Player player = new Player(level, GameType.SURVIVAL);
            new ItemStack(Registration.HONEYS.get(Honey.CLOVER).get()).finishUsingItem(level, player);
            // The file changed clover's effect to minecraft:speed, which is
            // MobEffects.MOVEMENT_SPEED.
            assertNotNull(player.getEffect(MobEffects.MOVEMENT_SPEED));
        } finally {
            // Reloading from an empty folder puts back the defaults, so later tests don't inherit
            // capacity 2.
            ModLoader.loadConfigs(fresh);
        }
        assertEquals(5, HHConfig.APIARY_CAPACITY.get(), "no file gives the defaults");
    }
}
