// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos offset(BlockPos by) {
        return new BlockPos(getX + by.getX, getY + by.getY, getZ + by.getZ);
    }

    public BlockPos above() {
        return new BlockPos(getX, getY + 1, getZ);
    }

    public BlockPos below() {
        return new BlockPos(getX, getY - 1, getZ);
    }
}
