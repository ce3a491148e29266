// Stand-in for Minecraft's SoundEvents: the sounds this mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent BEEHIVE_ENTER = new SoundEvent("block.beehive.enter");
    public static final SoundEvent BOTTLE_FILL = new SoundEvent("item.bottle.fill");
}
