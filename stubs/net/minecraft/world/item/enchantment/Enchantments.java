// Stand-in for Minecraft's Enchantments: the keys this mod names, registered in the host's enchantment registry.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SILK_TOUCH = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("silk_touch"));

    static {
        BuiltInRegistries.ENCHANTMENT.register(SILK_TOUCH.location(), new Enchantment());
    }
}
