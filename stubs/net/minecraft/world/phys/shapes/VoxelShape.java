// Stand-in for Minecraft's VoxelShape: shapes are for rendering and collision, which the host does not do.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    public VoxelShape move(double x, double y, double z) {
        // The offsets are ignored; Minecraft returns a new shape moved by them.
        return this;
    }
}
