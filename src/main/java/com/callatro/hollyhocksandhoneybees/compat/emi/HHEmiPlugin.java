/*
 * Registers four EMI info recipes when EMI calls register. Each pairs a list of stacks with one
 * translated text and an id in the mod's namespace. Honeys and wildflowers each share one page
 * that lists every entry of the matching Registration map, so entries added to those maps appear
 * on the page with no change here.
 */
package com.callatro.hollyhocksandhoneybees.compat.emi;

import com.callatro.hollyhocksandhoneybees.HollyhocksAndHoneybees;
import com.callatro.hollyhocksandhoneybees.Registration;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiInfoRecipe;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;

/**
 * EMI info pages for the apiary, the honeys, honeycomb and the wildflowers.
 */
@EmiEntrypoint
public class HHEmiPlugin implements EmiPlugin {
    @Override
    public void register(EmiRegistry registry) {
        // The apiary page shows only the apiary block's item.
        registry.addRecipe(new EmiInfoRecipe(
                List.of(EmiStack.of(Registration.APIARY_ITEM.get())),
                List.of(Component.translatable("info.hollyhocks_and_honeybees.apiary")),
                HollyhocksAndHoneybees.id("/info/apiary")));

        // Every value in HONEYS is resolved to its item and listed together on the single honey
        // page.
        registry.addRecipe(new EmiInfoRecipe(
                Registration.HONEYS.values().stream().map(h -> EmiStack.of(h.get())).toList(),
                List.of(Component.translatable("info.hollyhocks_and_honeybees.honey")),
                HollyhocksAndHoneybees.id("/info/honey")));

        // The honeycomb page attaches text to the vanilla honeycomb item, not an item of this mod.
        registry.addRecipe(new EmiInfoRecipe(
                List.of(EmiStack.of(Items.HONEYCOMB)),
                List.of(Component.translatable("info.hollyhocks_and_honeybees.honeycomb")),
                HollyhocksAndHoneybees.id("/info/honeycomb")));

        // The wildflower page lists the item form of each flower held in FLOWER_ITEMS.
        registry.addRecipe(new EmiInfoRecipe(
                Registration.FLOWER_ITEMS.values().stream().map(f -> EmiStack.of(f.get())).toList(),
                List.of(Component.translatable("info.hollyhocks_and_honeybees.wildflowers")),
                HollyhocksAndHoneybees.id("/info/wildflowers")));
    }
}
