// Stand-in for Minecraft's DataComponents: the component this mod reads.
package net.minecraft.core.component;

import java.util.List;

import net.minecraft.world.level.block.entity.BeehiveBlockEntity;

public final class DataComponents {
    public static final DataComponentType<List<BeehiveBlockEntity.Occupant>> BEES = new DataComponentType<>("bees");
}
