/*
 * Registers JEI info pages: one for the apiary item and one for vanilla honeycomb, then one per
 * entry in the honey and flower-item maps. All honeys share one text key, and all flowers share
 * another.
 */
package com.callatro.hollyhocksandhoneybees.compat.jei;

import com.callatro.hollyhocksandhoneybees.HollyhocksAndHoneybees;
import com.callatro.hollyhocksandhoneybees.Registration;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Adds JEI info pages to the apiary, the honeycomb, every honey and every
 * wildflower item.
 */
@JeiPlugin
public class HHJeiPlugin implements IModPlugin {

    /**
     * The id JEI knows this plugin by. It is built once, so getPluginUid returns the same value on
     * every call.
     */
    private static final ResourceLocation PLUGIN_UID = HollyhocksAndHoneybees.id("jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addIngredientInfo(Registration.APIARY_ITEM.get(), Component.translatable("info.hollyhocks_and_honeybees.apiary"));

        registration.addIngredientInfo(Items.HONEYCOMB, Component.translatable("info.hollyhocks_and_honeybees.honeycomb"));

        // Adds one page per honey item, so a honey added to the map gets its page with no change
        // here.
        for (DeferredItem<?> honey : Registration.HONEYS.values()) {
            // get() resolves the deferred item, so the items must already be registered when JEI
            // calls this method.
            registration.addIngredientInfo(honey.get(), Component.translatable("info.hollyhocks_and_honeybees.honey"));
        }
        for (DeferredItem<?> flower : Registration.FLOWER_ITEMS.values()) {
            registration.addIngredientInfo(flower.get(), Component.translatable("info.hollyhocks_and_honeybees.wildflowers"));
        }
    }
}
