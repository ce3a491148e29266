/*
 * A single-block flower that keeps its bloom stage in one block state property. Random ticks,
 * bonemeal and outside callers such as Flowers.visit all change it through setStage, which
 * rewrites only this block. The stage order and the per-stage chances come from BloomStage. The
 * block itself adds placement on sand for the sandy flower and an outline that follows the block's
 * drawn offset.
 */
package com.callatro.hollyhocksandhoneybees.flower;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

/**
 * A one-block flower: grows through its stages on a random tick, and can be
 * bonemealed while it is a sprout, a bud or wilted.
 */
public class WildflowerBlock extends BushBlock implements BonemealableBlock, FloralBlock {
	/**
	 * Serializes the flower plus the block properties and rebuilds the block through the
	 * constructor, which also resets the default stage.
	 */
	public static final MapCodec<WildflowerBlock> CODEC = RecordCodecBuilder.mapCodec(
			inst -> inst.group(
							Flower.CODEC.fieldOf("flower").forGetter(WildflowerBlock::flower),
							propertiesCodec())
					.apply(inst, WildflowerBlock::new));
	
	// A small box in the middle of the block, ten pixels tall.
	private static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 10, 11);
	
	private final Flower flower;
	
	public WildflowerBlock(Flower flower, BlockBehaviour.Properties properties) {
		super(properties);
		this.flower = flower;
		// New blocks start as SPROUT unless a stored state says otherwise.
		registerDefaultState(stateDefinition.any().setValue(BloomStage.PROPERTY, BloomStage.SPROUT));
	}
	
	@Override
	protected @NotNull MapCodec<WildflowerBlock> codec() {
		return CODEC;
	}
	
	@Override
	public Flower flower() {
		return flower;
	}
	
	/**
	 * The stage is this block's only property.
	 */
	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(BloomStage.PROPERTY);
	}
	
	@Override
	protected @NotNull VoxelShape getShape(BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
		// Shifts the outline by the same offset used to draw this block at this position, so the
		// box follows the flower.
		Vec3 offset = state.getOffset(level, pos);
		return SHAPE.move(offset.x, offset.y, offset.z);
	}
	
	@Override
	protected boolean mayPlaceOn(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
		// Accepts any ground the plain bush accepts. Sand is allowed only for the flower whose
		// sandy() is true; every other flower is refused on sand that the bush check rejects.
		return super.mayPlaceOn(state, level, pos) || (flower.sandy() && state.is(BlockTags.SAND));
	}
	
	@Override
	protected boolean isRandomlyTicking(BlockState state) {
		// BLOOM has a zero chance, so a bloomed flower stops taking random ticks until a bee visit
		// or a stage change wakes it.
		return state.getValue(BloomStage.PROPERTY).ticks();
	}
	
	@Override
	protected void randomTick(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
		BloomStage stage = state.getValue(BloomStage.PROPERTY);
		// grow returns the same stage when the roll misses. The compare skips writing an unchanged
		// state.
		BloomStage grown = stage.grow(random);
		if (grown != stage) {
			setStage(level, pos, state, grown);
		}
	}
	
	@Override
	public void setStage(Level level, BlockPos pos, BlockState state, BloomStage stage) {
		// UPDATE_CLIENTS sends the new state to clients without notifying neighbouring blocks.
		level.setBlock(pos, state.setValue(BloomStage.PROPERTY, stage), Block.UPDATE_CLIENTS);
	}
	
	@Override
	public boolean isValidBonemealTarget(@NotNull LevelReader level, @NotNull BlockPos pos, BlockState state) {
		// Only SPROUT, BUD and WILTED accept bonemeal. BLOOM, POLLINATED and SEED_SET advance only
		// by random tick or a bee visit.
		return state.getValue(BloomStage.PROPERTY).acceptsBonemeal();
	}
	
	@Override
	public boolean isBonemealSuccess(@NotNull Level level, @NotNull RandomSource random, @NotNull BlockPos pos, @NotNull BlockState state) {
		// Every valid bonemeal use advances the stage; there is no random failure.
		return true;
	}
	
	@Override
	public void performBonemeal(@NotNull ServerLevel level, @NotNull RandomSource random, @NotNull BlockPos pos, BlockState state) {
		// Moves exactly one stage. For example, BUD becomes BLOOM, and WILTED wraps round to
		// SPROUT.
		setStage(level, pos, state, state.getValue(BloomStage.PROPERTY).next());
	}
}
