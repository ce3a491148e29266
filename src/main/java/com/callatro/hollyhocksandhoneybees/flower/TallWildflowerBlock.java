/*
 * A two-block flower whose bloom stage is stored on both halves and kept equal. Only the lower
 * half takes random ticks. randomTick, bonemeal and outside callers such as Flowers.visit all
 * change the stage through setStage, which finds the lower half from either half and writes both.
 * Growth rules come from BloomStage, so this class only decides which positions to write.
 */
package com.callatro.hollyhocksandhoneybees.flower;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.jetbrains.annotations.NotNull;

/**
 * A flower two blocks tall, with a lower half and an upper half.
 *
 * Stage ticks in the lower half and is mirrored to the upper, so the one tick
 * advances them both.
 */
public class TallWildflowerBlock extends DoublePlantBlock implements BonemealableBlock, FloralBlock {
	
	/**
	 * Serializes the flower plus the block properties and rebuilds the block through the
	 * constructor.
	 */
	public static final MapCodec<TallWildflowerBlock> CODEC = RecordCodecBuilder.mapCodec(
			inst -> inst.group(
							Flower.CODEC.fieldOf("flower").forGetter(TallWildflowerBlock::flower),
							propertiesCodec())
					.apply(inst, TallWildflowerBlock::new));
	
	private final Flower flower;
	
	public TallWildflowerBlock(Flower flower, BlockBehaviour.Properties properties) {
		super(properties);
		this.flower = flower;
	}
	
	@Override
	public @NotNull MapCodec<TallWildflowerBlock> codec() {
		return CODEC;
	}
	
	@Override
	public Flower flower() {
		return flower;
	}
	
	/**
	 * super adds HALF, and the stage is added beside it so both halves can carry it.
	 */
	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(BloomStage.PROPERTY);
	}
	
	/**
	 * Stages with a zero chance, such as BLOOM, stop random ticks entirely until something else
	 * moves the stage.
	 */
	@Override
	protected boolean isRandomlyTicking(BlockState state) {
		// Only the lower half ticks; setStage carries the stage up to the upper half.
		return state.getValue(HALF) == DoubleBlockHalf.LOWER && state.getValue(BloomStage.PROPERTY).ticks();
	}
	
	@Override
	protected void randomTick(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
		BloomStage stage = state.getValue(BloomStage.PROPERTY);
		// grow returns the same stage when the roll misses, and then nothing is written.
		BloomStage grown = stage.grow(random);
		if (grown != stage) {
			setStage(level, pos, state, grown);
		}
	}
	
	/**
	 * Sets the stage on whichever halves are present.
	 */
	@Override
	public void setStage(Level level, BlockPos pos, BlockState state, BloomStage stage) {
		// Works out the lower half from whichever half was passed in. Calling with the upper
		// half's position and state therefore lands on the same pair.
		BlockPos lower = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos : pos.below();
		BlockState lowerState = level.getBlockState(lower);
		BlockState upperState = level.getBlockState(lower.above());
		// Each half is checked with is(this), so a half that was broken or replaced by another
		// block is left alone and not overwritten.
		if (lowerState.is(this)) {
			// UPDATE_CLIENTS sends the new state to clients without notifying neighbouring blocks.
			level.setBlock(lower, lowerState.setValue(BloomStage.PROPERTY, stage), Block.UPDATE_CLIENTS);
		}
		if (upperState.is(this)) {
			level.setBlock(lower.above(), upperState.setValue(BloomStage.PROPERTY, stage), Block.UPDATE_CLIENTS);
		}
	}
	
	@Override
	public boolean isValidBonemealTarget(@NotNull LevelReader level, @NotNull BlockPos pos, BlockState state) {
		// Only SPROUT, BUD and WILTED accept bonemeal. A flower bonemealed from BUD reaches BLOOM
		// and then refuses further bonemeal.
		return state.getValue(BloomStage.PROPERTY).acceptsBonemeal();
	}
	
	@Override
	public boolean isBonemealSuccess(@NotNull Level level, @NotNull RandomSource random, @NotNull BlockPos pos, @NotNull BlockState state) {
		// Every valid bonemeal use advances the stage; there is no random failure.
		return true;
	}
	
	@Override
	public void performBonemeal(@NotNull ServerLevel level, @NotNull RandomSource random, @NotNull BlockPos pos, BlockState state) {
		// Moves one stage through setStage, so bonemealing either half moves both. For example,
		// WILTED goes to SPROUT.
		setStage(level, pos, state, state.getValue(BloomStage.PROPERTY).next());
	}
}
