package com.callatro.hollyhocksandhoneybees.flower;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block a bee works: which flower it is, and how to move it to another
 * stage. Whether that is one block or two is for the block to decide.
 */
public interface FloralBlock {
	Flower flower();
	
	/**
	 * Callers pass the state found at pos, which may be either half of a tall flower.
	 */
	void setStage(Level level, BlockPos pos, BlockState state, BloomStage stage);
}
