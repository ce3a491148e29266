/*
 * Exposes each apiary block entity's automation handler as its item-handler capability; the
 * provider ignores the queried side, so every face, and a null side, gets the same handler object.
 */
package com.callatro.hollyhocksandhoneybees;

import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = HollyhocksAndHoneybees.MOD_ID)
public class HHCapabilities {
    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Registration.APIARY_BLOCK_ENTITY.get(),
                (ApiaryBlockEntity blockEntity, net.minecraft.core.Direction side) -> blockEntity.automationHandler()
        );
    }
}
