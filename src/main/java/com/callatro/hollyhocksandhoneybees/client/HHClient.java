/*
 * Client-side event hooks. One binds the apiary menu type to ApiaryScreen, so opening that menu
 * builds the screen. The other appends lang-file descriptions to this mod's item tooltips.
 */
package com.callatro.hollyhocksandhoneybees.client;

import com.callatro.hollyhocksandhoneybees.HollyhocksAndHoneybees;
import com.callatro.hollyhocksandhoneybees.Registration;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Dist.CLIENT keeps these handlers, and the screen classes they refer to, off dedicated servers.
 */
@EventBusSubscriber(modid = HollyhocksAndHoneybees.MOD_ID, value = Dist.CLIENT)
public class HHClient {
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(Registration.APIARY_MENU.get(), ApiaryScreen::new);
    }

    /**
     * Adds the lang file's {@code .desc} entry for this mod's items as gray tooltip lines,
     * one per newline-separated line; nothing is added when no such entry exists.
     */
    @SubscribeEvent
    public static void addHints(ItemTooltipEvent event) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        // Items from other namespaces are skipped before any lang lookup.
        if (!HollyhocksAndHoneybees.MOD_ID.equals(id.getNamespace())) return;
        String key = event.getItemStack().getDescriptionId() + ".desc";
        if (!I18n.exists(key)) return;
        // A .desc value holding two lines separated by a newline adds two gray lines after the
        // tooltip's existing lines.
        for (String line : I18n.get(key).split("\n")) {
            event.getToolTip().add(Component.literal(line).withStyle(ChatFormatting.GRAY));
        }
    }
}
