// Stand-in for Minecraft's EntityType: the entity types this mod names.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
    public static final EntityType<Bee> BEE = new EntityType<>(Bee::new);

    public T create(Level level) {
        return factory.apply(level);
    }
}
