// Stand-in for Minecraft's Bee: nectar and the flower it last visited, kept in its saved data.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Bee extends Entity {
    private boolean hasNectar;
    @Nullable
    private BlockPos savedFlowerPos;

    public Bee(Level level) {
        super(level);
    }

    public boolean hasNectar() {
        return hasNectar;
    }

    public void dropOffNectar() {
        hasNectar = false;
    }

    public boolean hasSavedFlowerPos() {
        return savedFlowerPos != null;
    }

    public @Nullable BlockPos getSavedFlowerPos() {
        return savedFlowerPos;
    }

    public void setSavedFlowerPos(BlockPos pos) {
        savedFlowerPos = pos;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putBoolean("HasNectar", hasNectar);
        if (savedFlowerPos != null) {
            tag.putIntArray("flower_pos", new int[] {savedFlowerPos.getX(), savedFlowerPos.getY(), savedFlowerPos.getZ()});
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        hasNectar = tag.getBoolean("HasNectar");
        int[] flower = tag.getIntArray("flower_pos");
        savedFlowerPos = flower.length == 3 ? new BlockPos(flower[0], flower[1], flower[2]) : null;
    }
}
