package com.callatro.hollyhocksandhoneybees.apiary;

import com.callatro.hollyhocksandhoneybees.Registration;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A beehive with an inventory: its block entity is an {@link ApiaryBlockEntity}, using it with an
 * empty hand opens the apiary menu, and breaking it spills the bottles, honey, comb and frames.
 */
public class ApiaryBlock extends BeehiveBlock {
    /**
     * Reads block properties only, matching the constructor.
     */
    public static final MapCodec<ApiaryBlock> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(propertiesCodec()).apply(inst, ApiaryBlock::new));

    /**
     * The constructor takes only the block properties, which is all that CODEC reads back.
     */
    public ApiaryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Returning CODEC, typed to ApiaryBlock, makes the block serialize as itself rather than as a
     * plain beehive.
     */
    @Override
    public @NotNull MapCodec<ApiaryBlock> codec() {
        return CODEC;
    }

    /**
     * Every apiary gets an ApiaryBlockEntity. useWithoutItem and onRemove check for that type and
     * do nothing if they find another.
     */
    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new ApiaryBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state,
                                                                          @NotNull BlockEntityType<T> type) {
        // Bottling and the honey level are the server's work; the client only draws what it is sent.
        return level.isClientSide ? null
                : createTickerHelper(type, Registration.APIARY_BLOCK_ENTITY.get(), ApiaryBlockEntity::serverTick);
    }

    /**
     * Only the server opens the menu, and the client receives it from there. Both sides report
     * success, so the click counts as handled on each.
     */
    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                                                        @NotNull Player player, @NotNull BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ApiaryBlockEntity apiary) {
            player.openMenu(apiary);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState newState,
                            boolean movedByPiston) {
        // A new honey level or facing keeps the block and its inventory; only another block spills it.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ApiaryBlockEntity apiary) {
            apiary.drops().forEach(stack -> popResource(level, pos, stack));
        }
        // The spill has to come before super. Once super has run for another block, drops() has no
        // block entity left to read.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
