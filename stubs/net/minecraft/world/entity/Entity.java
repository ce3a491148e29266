// Stand-in for Minecraft's Entity: a level, removal and saved data; positions and riding are not modelled.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private boolean removed;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void discard() {
        removed = true;
        level.entities.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Empty here; in Minecraft this takes the entity off its vehicle, and ejectPassengers below
     * dismounts its riders.
     */
    public void stopRiding() {
    }

    public void ejectPassengers() {
    }

    public void tick() {
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
