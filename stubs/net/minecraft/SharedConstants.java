// Stand-in for Minecraft's SharedConstants: the game's tick rate.
package net.minecraft;

public class SharedConstants {
    public static final int TICKS_PER_SECOND = 20;
}
