// Stand-in for Minecraft's SoundEvent: sounds are inert.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
