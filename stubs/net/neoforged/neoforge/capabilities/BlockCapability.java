// Stand-in for NeoForge's BlockCapability: the providers registered for each block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, ICapabilityProvider<?, C, T>> providers = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public @Nullable T getCapability(BlockEntity blockEntity, @Nullable C context) {
        // Only providers registered for the block entity's type are asked, without NeoForge's
        // per-block providers.
        ICapabilityProvider provider = providers.get(blockEntity.getType());
        return provider == null ? null : (T) provider.getCapability(blockEntity, context);
    }
}
