/*
 * Drives the apiary the way a player would. open places the block, uses it with an empty hand
 * through its block state, keeps the block entity in the apiary field and returns the player's
 * open container as an ApiaryMenu. The first test fills the four inventory slots and breaks the
 * block, expecting the items to spill in slot order and the menu to become invalid. The second
 * checks shift-click routing and that the remote menu picks up the server's numbers after a player
 * tick. The third builds a screen on that remote menu and reads back its recorded draws and
 * tooltips.
 */
package com.callatro.hollyhocksandhoneybees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity;
import com.callatro.hollyhocksandhoneybees.apiary.ApiaryMenu;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** A player using the apiary: the block (job 6), its menu (job 7) and its screen (job 8). */
class ApiaryMenuTest extends ModTest {
    private static final BlockPos POS = new BlockPos(5, 64, 5);
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level, GameType.SURVIVAL);
    private ApiaryBlockEntity apiary;

    private ApiaryMenu open() {
        level.setBlock(POS, Registration.APIARY.get().defaultBlockState(), Block.UPDATE_ALL);
        apiary = (ApiaryBlockEntity) level.getBlockEntity(POS);
        // The menu only appears because this level is not client-side: ApiaryBlock.useWithoutItem
        // opens it only on the server.
        level.getBlockState(POS).useWithoutItem(level, player, new BlockHitResult(Vec3.ZERO, Direction.UP, POS, false));
        return (ApiaryMenu) player.containerMenu;
    }

    private static Item honey(Honey honey) {
        return Registration.HONEYS.get(honey).get();
    }

    @Test
    void usingTheApiaryOpensItsMenuAndBreakingItDropsItsInventory() {
        ApiaryMenu menu = open();
        assertTrue(menu.stillValid(player), "the menu is on this apiary");
        // One item per slot in index order: bottle, honey, comb, then a frame in slot 3.
        List<Item> held = List.of(Items.GLASS_BOTTLE, honey(Honey.BORAGE), Items.HONEYCOMB, Registration.HIVE_FRAME.get());
        for (int slot = 0; slot < held.size(); slot++) {
            apiary.inventory().setStackInSlot(slot, new ItemStack(held.get(slot)));
        }

        // Air is a different block, so ApiaryBlock.onRemove pops every stack from drops() before
        // the block entity goes.
        level.setBlock(POS, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);

        // The spilled item entities must match held exactly and in order, and the level may hold
        // no other entity.
        assertEquals(held, level.entities.stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList());
        assertNull(level.getBlockEntity(POS));
        assertFalse(menu.stillValid(player));
    }

    @Test
    void shiftClickSortsItemsAndTheClientCopyFollowsTheServer() {
        ApiaryMenu menu = open();
        // Player inventory 9 and 10 are the first two main slots after the hotbar (0 to 8). In the
        // menu they sit at 5 and 6, right after the apiary's five slots.
        player.getInventory().setItem(9, new ItemStack(Items.GLASS_BOTTLE, 2));
        player.getInventory().setItem(10, new ItemStack(Registration.HIVE_FRAME.get(), 2));
        apiary.inventory().setStackInSlot(ApiaryBlockEntity.SLOT_HONEY, new ItemStack(honey(Honey.HEATHER), 2));

        menu.quickMoveStack(player, 5);
        // Two frames are split one per frame slot, as the checks below expect.
        menu.quickMoveStack(player, 6);
        menu.quickMoveStack(player, ApiaryBlockEntity.SLOT_HONEY);

        assertEquals(2, apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_BOTTLE).getCount());
        assertEquals(1, apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_FRAME_1).getCount());
        assertEquals(1, apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_FRAME_2).getCount());
        assertTrue(apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_HONEY).isEmpty());
        assertTrue(player.getInventory().getItem(8).is(honey(Honey.HEATHER)), "outputs go to the hotbar's end first");

        // Menu 40 is hotbar slot 8: the main inventory takes menu 5 to 31, so the hotbar starts at
        // 32 and 32 + 8 = 40. The honey moves to inventory 9, not back into the output.
        menu.quickMoveStack(player, 40);
        assertTrue(apiary.inventory().getStackInSlot(ApiaryBlockEntity.SLOT_HONEY).isEmpty(), "nothing goes into an output");
        assertTrue(player.getInventory().getItem(9).is(honey(Honey.HEATHER)));

        apiary.setDeliveries(2);
        apiary.storeBee(BeehiveBlockEntity.Occupant.create(0));
        apiary.tally().record(Honey.HEATHER);
        // The test relies on this player tick to carry the server values over to the remote menu.
        player.tick();
        ApiaryMenu client = (ApiaryMenu) menu.remote;
        // Capacity 9 is the default 5 plus 2 for each of the two frames loaded above, at the
        // default bees per frame of 2; occupants is the one bee just stored.
        assertEquals(List.of(2, 9, 1, Honey.HEATHER), List.of(client.deliveries(), client.capacity(), client.occupants(), client.nextHoney()));
        assertEquals(2, client.getSlot(ApiaryBlockEntity.SLOT_BOTTLE).getItem().getCount());
    }

    /**
     * Returns the GuiGraphics so callers can read its recorded draws and tooltip lists; the
     * partial tick is 0.
     */
    private static GuiGraphics render(AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    private static List<String> tooltip(AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        return render(screen, mouseX, mouseY).tooltip.stream().map(Component::getString).toList();
    }

    @Test
    void theScreenDrawsTheClientsDataAndExplainsIt() {
        level.setBlock(POS, Registration.APIARY.get().defaultBlockState(), Block.UPDATE_ALL);
        apiary = (ApiaryBlockEntity) level.getBlockEntity(POS);
        // Bees, deliveries and the tally are set before open, so the remote menu starts out with
        // them.
        apiary.storeBee(BeehiveBlockEntity.Occupant.create(0));
        apiary.storeBee(BeehiveBlockEntity.Occupant.create(0));
        apiary.setDeliveries(3);
        for (Honey honey : List.of(Honey.LAVENDER, Honey.LAVENDER, Honey.LAVENDER, Honey.CLOVER)) {
            apiary.tally().record(honey);
        }
        ApiaryMenu menu = open();
        var screen = MenuScreens.create((ApiaryMenu) menu.remote, player.getInventory(), apiary.getDisplayName());
        screen.init(176, 166);

        // Rendered with the mouse off-screen. The recorded draws are strings of the form "blit
        // texture x y u v width height" or "fill x1 y1 x2 y2 color".
        List<String> draws = render(screen, -1, -1).draws;
        String texture = "blit hollyhocks_and_honeybees:textures/gui/container/apiary.png ";
        // Four locked cells at y 18, each drawn from the texture at u 176, v 24.
        assertEquals(4, draws.stream().filter(d -> d.startsWith(texture) && d.endsWith(" 18 176 24 16 16")).count(), "locked cells");
        // Draw 0 is skipped. Bees at x 8 and 26, 18 px apart, each get a 4 px by 1 px bar at y 35
        // below the icon.
        assertEquals(List.of(texture + "8 18 176 0 16 16", "fill 8 35 12 36 fff2b233", texture + "26 18 176 0 16 16", "fill 26 35 30 36 fff2b233"),
                draws.subList(1, 5), "bees with 30 s dwell bars");
        // 78 × 3 / 5 = 46.8, drawn as a bar 47 px wide and 8 px high at 9, 41.
        assertTrue(draws.contains(texture + "9 41 176 16 47 8"), "3 of 5 deliveries fill 47 of 78 px");
        // Lavender is 3 of the 4 tallied deliveries, exactly the 75% the tooltip below names, so
        // it is the next honey.
        assertTrue(draws.contains("text 84 6 Lavender Honey"), "the next honey's name");
        // Both empty frame slots at y 53 show a ghost icon from u 176, v 40.
        assertEquals(2, draws.stream().filter(d -> d.endsWith(" 53 176 40 16 16")).count(), "frame ghosts");

        assertEquals(List.of("Locked: add a Hive Frame to make room"), tooltip(screen, 118, 20));
        // The point 28, 20 falls on the second bee cell, which spans x 26 to 42.
        assertEquals(List.of("Bee inside, out again in 30s"), tooltip(screen, 28, 20));
        assertEquals(List.of("Nectar: 3 / 5 deliveries", "A full batch is bottled when a glass bottle is loaded"), tooltip(screen, 10, 42));
        // The point 100, 6 sits on the honey name drawn at 84, 6; the mix counts 3 + 1 = 4 of the
        // 5 needed deliveries.
        assertEquals(List.of("Floral mix: 4 of 5 deliveries", "Lavender Honey: 3", "Clover Honey: 1",
                "One flower needs 75% of the mix for its own honey; else Wildflower"), tooltip(screen, 100, 6));
        assertEquals(List.of("Hive Frame slot", "Each frame makes room for more bees"), tooltip(screen, 10, 55));
        // The screen must hold the remote menu object itself, not a copy.
        assertSame(menu.remote, screen.getMenu());
    }
}
