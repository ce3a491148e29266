// Stand-in for Minecraft's Enchantment: only its id matters to the host.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
