// Stand-in for Minecraft's Block: states, item, description id, drops.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(propertiesCodec()).apply(i, Block::new));
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        List<Map<Property<?>, Comparable<?>>> combinations = List.of(Map.of());
        for (Property<?> property : builder.properties) {
            combinations = combinations.stream().flatMap(values -> property.getPossibleValues().stream().map(value -> {
                Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
                next.put(property, value);
                return next;
            })).toList();
        }
        Map<Map<Property<?>, Comparable<?>>, BlockState> states = new LinkedHashMap<>();
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            states.put(values, new BlockState(this, values, states));
        }
        stateDefinition = new StateDefinition<>(List.copyOf(states.values()));
        defaultBlockState = stateDefinition.any();
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, net.minecraft.world.item.Items.AIR);
    }

    public String getDescriptionId() {
        return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block");
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Every call gives the same empty shape here, whatever the bounds; Minecraft builds a
        // cuboid from them, measured in sixteenths of a block.
        return new VoxelShape();
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // The pos argument is ignored here; Minecraft spawns the item at pos with a small random
        // offset and skips empty stacks.
        level.addFreshEntity(new ItemEntity(level, stack));
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        boolean silkTouch = tool.getEnchantmentLevel(Enchantments.SILK_TOUCH.location()) > 0;
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // With no loot tables here, only a beehive, or a bee nest broken with silk touch, yields
        // an item before the modifiers run; Minecraft rolls the block's loot table.
        if (state.is(Blocks.BEEHIVE) || state.is(Blocks.BEE_NEST) && silkTouch) {
            loot.add(new ItemStack(state.getBlock()));
        }
        // Only state and tool reach the context here; Minecraft also passes the position, entity
        // and block entity.
        Map<net.minecraft.world.level.storage.loot.parameters.LootContextParam<?>, Object> params = new HashMap<>();
        params.put(LootContextParams.BLOCK_STATE, state);
        params.put(LootContextParams.TOOL, tool);
        LootContext context = new LootContext(params, level.random);
        for (IGlobalLootModifier modifier : LootModifierManager.modifiers()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
