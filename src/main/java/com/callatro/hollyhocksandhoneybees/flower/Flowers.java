package com.callatro.hollyhocksandhoneybees.flower;

import com.callatro.hollyhocksandhoneybees.honey.Honey;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class Flowers {
	private Flowers() {
	}
	
	/**
	 * The honey at a flower, when a bee alights on one, or null if it gives none.
	 *
	 * Any other flower in the flowers tag still feeds a bee, and makes
	 * Wildflower honey.
	 *
	 * Visiting a flower in bloom marks it pollinated.
	 */
	@Nullable
	public static Honey visit(Level level, BlockPos flowerPos) {
		// Unloaded positions give no honey, and checking first avoids reading them.
		if (!level.isLoaded(flowerPos)) {
			return null;
		}
		BlockState state = level.getBlockState(flowerPos);
		if (state.getBlock() instanceof FloralBlock floral) {
			BloomStage stage = state.getValue(BloomStage.PROPERTY);
			if (!stage.attractsBees()) {
				return null;
			}
			// Only a bloom becomes pollinated. A pollinated flower still gives honey and stays as
			// it is.
			if (stage == BloomStage.BLOOM) {
				floral.setStage(level, flowerPos, state, BloomStage.POLLINATED);
			}
			return floral.flower().honey();
		}
		// Floral blocks are matched first, so this fallback only sees other blocks. Any other
		// tagged flower gives Wildflower honey.
		return state.is(BlockTags.FLOWERS) ? Honey.WILDFLOWER : null;
	}
}
