/*
 * Checks what loading the mod sets up. It covers registry entries under the mod's ids, the
 * creative tab's order, grey description lines in item tooltips, and the JEI and EMI info pages.
 * modItemsInTabOrder builds the expected tab order: apiary and hive frame first, then the flower
 * items and honeys in their registration map order. assertPage matches one JEI page by its item
 * and the start of its first text line.
 */
package com.callatro.hollyhocksandhoneybees;

import static com.callatro.hollyhocksandhoneybees.HollyhocksAndHoneybees.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callatro.hollyhocksandhoneybees.config.HHConfig;
import com.callatro.hollyhocksandhoneybees.flower.Flower;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import dev.emi.emi.EmiRuntime;
import dev.emi.emi.api.recipe.EmiInfoRecipe;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.JeiRuntime;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

/** Loading the mod, its creative tab, item hints and the JEI and EMI pages (jobs 1, 2, 15, 16, 17). */
class ModLoadingTest extends ModTest {
    private static List<Item> modItemsInTabOrder() {
        // The tab icon item is left out, so the tab must not list it.
        List<Item> items = new ArrayList<>(List.of(Registration.APIARY_ITEM.get(), Registration.HIVE_FRAME.get()));
        Registration.FLOWER_ITEMS.values().forEach(item -> items.add(item.get()));
        Registration.HONEYS.values().forEach(item -> items.add(item.get()));
        return items;
    }

    @Test
    void everyEntryExistsUnderItsId() {
        // The config spec must already be loaded when the mod finishes loading.
        assertTrue(HHConfig.SPEC.isLoaded(), "the config is loaded");
        for (Flower flower : Flower.values()) {
            // Each flower's block and item both sit under the flower's serialized name.
            assertSame(Registration.FLOWERS.get(flower).get(), BuiltInRegistries.BLOCK.get(id(flower.getSerializedName())));
            assertSame(Registration.FLOWER_ITEMS.get(flower).get(), BuiltInRegistries.ITEM.get(id(flower.getSerializedName())));
        }
        for (Honey honey : Honey.values()) {
            // Honey items sit under itemName, not the enum's serialized name.
            assertSame(Registration.HONEYS.get(honey).get(), BuiltInRegistries.ITEM.get(id(honey.itemName())));
        }
        assertSame(Registration.HIVE_FRAME.get(), BuiltInRegistries.ITEM.get(id("hive_frame")));
        assertSame(Registration.TAB_ICON.get(), BuiltInRegistries.ITEM.get(id("tab_icon")));
        assertSame(Registration.APIARY.get(), BuiltInRegistries.BLOCK.get(id("apiary")));
        assertSame(Registration.APIARY_ITEM.get(), BuiltInRegistries.ITEM.get(id("apiary")));
        // The block, its item, block entity type, menu and POI type all share the id "apiary",
        // each in its own registry.
        assertSame(Registration.APIARY_BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("apiary")));
        assertSame(Registration.APIARY_MENU.get(), BuiltInRegistries.MENU.get(id("apiary")));
        assertSame(Registration.APIARY_POI.get(), BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(id("apiary")));
        assertSame(Registration.HIVE_HONEYCOMB_LOOT_MODIFIER.get(), NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(id("hive_honeycomb")));
        // The tab's id is the mod id itself.
        assertSame(Registration.TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(id(HollyhocksAndHoneybees.MOD_ID)));
    }

    @Test
    void creativeTabListsTheModsItemsInOrder() {
        var tab = Registration.TAB.get();
        assertEquals("Hollyhocks and Honeybees", tab.getDisplayName().getString());
        assertSame(Registration.TAB_ICON.get(), tab.getIconItem().getItem());
        // The tab must list exactly these items in this order, with nothing extra.
        assertEquals(modItemsInTabOrder(), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void descHintsShowAsGreyLinesOnTheModsItemsOnly() {
        List<Component> apiary = new ItemStack(Registration.APIARY_ITEM.get()).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
        assertEquals(List.of("Apiary", "Holds more bees than a beehive; Hive Frames make room for more.",
                "Load glass bottles: each full batch of nectar is bottled as honey, with a honeycomb."),
                apiary.stream().map(Component::getString).toList());
        // Only the first description line is checked for grey styling.
        assertSame(ChatFormatting.GRAY, ((MutableComponent) apiary.get(1)).getStyle());
        // Lavender has no .desc entry; honeycomb has one (in the test resources) but is not this mod's item.
        for (Item item : List.<Item>of(Registration.FLOWER_ITEMS.get(Flower.LAVENDER).get(), Items.HONEYCOMB)) {
            // One line means only the item name: neither item gets a description line.
            assertEquals(1, new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).size(), item.toString());
        }
    }

    @Test
    void jeiHasAnInfoPageForEachItem() {
        var pages = JeiRuntime.INFO;
        // One page each for the apiary and honeycomb, then one per honey and one per flower, in
        // that order.
        assertEquals(2 + Honey.values().length + Flower.values().length, pages.size());
        assertPage(pages.get(0), Registration.APIARY_ITEM.get(), "An Apiary houses bees");
        assertPage(pages.get(1), Items.HONEYCOMB, "A beehive or bee nest broken");
        for (int i = 0; i < Honey.values().length; i++) {
            assertPage(pages.get(2 + i), Registration.HONEYS.get(Honey.values()[i]).get(), "Bottled in an Apiary.");
        }
        for (int i = 0; i < Flower.values().length; i++) {
            // Flower pages start after the two fixed pages and all the honey pages.
            assertPage(pages.get(2 + Honey.values().length + i), Registration.FLOWER_ITEMS.get(Flower.values()[i]).get(), "Wildflowers grow");
        }
    }

    private static void assertPage(JeiRuntime.Info page, Item item, String text) {
        assertSame(item, page.item());
        // The page's own first line is the failure message, so a mismatch shows the actual text.
        assertTrue(page.text().get(0).getString().startsWith(text), page.text().get(0).getString());
    }

    @Test
    void emiHasTheFourInfoRecipes() {
        List<EmiInfoRecipe> recipes = EmiRuntime.RECIPES;
        // Exactly four EMI recipes, with ids built by id() from the paths shown.
        assertEquals(List.of(id("/info/apiary"), id("/info/honey"), id("/info/honeycomb"), id("/info/wildflowers")),
                recipes.stream().map(EmiInfoRecipe::id).toList());
        assertEquals(List.of(new EmiStack(Registration.APIARY_ITEM.get())), recipes.get(0).stacks());
        // The honey and flower stacks follow their registration maps' order.
        assertEquals(Registration.HONEYS.values().stream().map(DeferredItem::get).map(EmiStack::new).toList(), recipes.get(1).stacks());
        assertEquals(List.of(new EmiStack(Items.HONEYCOMB)), recipes.get(2).stacks());
        assertEquals(Registration.FLOWER_ITEMS.values().stream().map(DeferredItem::get).map(EmiStack::new).toList(), recipes.get(3).stacks());
        // Each of the four text starts must be the first line of at least one recipe.
        assertTrue(Stream.of("An Apiary", "Bottled", "A beehive", "Wildflowers")
                .allMatch(start -> recipes.stream().anyMatch(r -> r.text().get(0).getString().startsWith(start))));
    }
}
