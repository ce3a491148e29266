// Stand-in for Minecraft's Foods: the honey bottle, 6 hunger and 0.1 saturation per hunger point.
package net.minecraft.world.food;

import java.util.List;
import java.util.Optional;

public final class Foods {
    public static final FoodProperties HONEY_BOTTLE = new FoodProperties(6, 6 * 0.1f * 2f, false, 1.6f, Optional.empty(), List.of());
}
