// Stand-in for Minecraft's Blocks: the vanilla blocks this mod and its tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Grass, sand and both flowers are plain Blocks here, with none of their Minecraft behaviour.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(new BlockBehaviour.Properties()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(new BlockBehaviour.Properties()));
    public static final Block SAND = register("sand", new Block(new BlockBehaviour.Properties()));
    public static final Block DANDELION = register("dandelion", new Block(new BlockBehaviour.Properties()));
    public static final Block PEONY = register("peony", new Block(new BlockBehaviour.Properties()));
    public static final Block BEEHIVE = register("beehive", new BeehiveBlock(new BlockBehaviour.Properties()));
    public static final Block BEE_NEST = register("bee_nest", new BeehiveBlock(new BlockBehaviour.Properties()));

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
