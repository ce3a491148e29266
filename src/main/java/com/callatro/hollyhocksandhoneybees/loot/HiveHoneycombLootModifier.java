/*
 * Loot modifier that swaps a block's own item drop for a random-sized stack of a configured item
 * whenever the block state being looted is in a configured block tag. CODEC decodes the tag, item
 * and count bounds along with the base conditions, the constructor normalises the bounds, and
 * doApply edits the generated loot list in place and returns it.
 */
package com.callatro.hollyhocksandhoneybees.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

/**
 * For blocks in the {@code blocks} tag, replaces the block's own item drop with
 * between {@code min} and {@code max} of {@code item}.
 */
public class HiveHoneycombLootModifier extends LootModifier {

    /**
     * Both counts must be in 1 to 64 or decoding fails; a min above max is not rejected here but
     * corrected by the constructor.
     */
    public static final MapCodec<HiveHoneycombLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst).and(inst.group(
            TagKey.codec(Registries.BLOCK).fieldOf("blocks").forGetter(m -> m.blocks),
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(m -> m.item),
            Codec.intRange(1, 64).fieldOf("min").forGetter(m -> m.min),
            Codec.intRange(1, 64).fieldOf("max").forGetter(m -> m.max)
    )).apply(inst, HiveHoneycombLootModifier::new));

    private final TagKey<Block> blocks;
    private final Item item;
    private final int min;
    private final int max;

    public HiveHoneycombLootModifier(LootItemCondition[] conditions, TagKey<Block> blocks, Item item, int min, int max) {
        super(conditions);
        this.blocks = blocks;
        this.item = item;
        this.min = min;
        // Raising max to at least min keeps max - min + 1 positive for nextInt; for example min 3
        // and max 1 become 3 and 3, so exactly 3 items drop.
        this.max = Math.max(min, max);
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(@NotNull ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // The block state is null when the loot context carries none, and the list then comes back
        // unchanged.
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        if (state != null && state.is(this.blocks)) {
            // Remove the block's own item from the drops and add the configured item instead.
            final Item hive = state.getBlock().asItem();
            // Every stack of the block's item goes, whatever its count.
            generatedLoot.removeIf(stack -> stack.is(hive));
            // nextInt(n) returns 0 to n-1, so the count spans min to max inclusive; with min 2 and
            // max 4, nextInt(3) gives 2, 3 or 4 items.
            generatedLoot.add(new ItemStack(this.item, this.min + context.getRandom().nextInt(this.max - this.min + 1)));
        }
        return generatedLoot;
    }

    @NotNull
    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
