/*
 * Mod entry point: the loader constructs it with the mod event bus, and the constructor registers
 * the common config spec and then hands that bus to Registration so the deferred registers are
 * attached during mod construction.
 */
package com.callatro.hollyhocksandhoneybees;

import com.callatro.hollyhocksandhoneybees.config.HHConfig;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(HollyhocksAndHoneybees.MOD_ID)
public class HollyhocksAndHoneybees {
    public static final String MOD_ID = "hollyhocks_and_honeybees";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds a location in this mod's namespace, for example id("apiary") gives
     * hollyhocks_and_honeybees:apiary.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public HollyhocksAndHoneybees(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, HHConfig.SPEC);
        Registration.initialize(modEventBus);
    }
}
