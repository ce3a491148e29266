/*
 * Declares the blocks, items, block entity, menu, point-of-interest type, loot-modifier codec and
 * creative tab the mod adds. The static initializer fills the public handles with deferred entries
 * whose factories run only when the game builds each registry, and initialize attaches the seven
 * deferred registers to the mod bus. The handles exist as soon as the class is first touched, but
 * their values are only usable once the matching registry is built, so factories and tab callbacks
 * here call get on other entries only inside lambdas.
 */
package com.callatro.hollyhocksandhoneybees;

import static com.callatro.hollyhocksandhoneybees.HollyhocksAndHoneybees.MOD_ID;

import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlock;
import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity;
import com.callatro.hollyhocksandhoneybees.apiary.ApiaryMenu;
import com.callatro.hollyhocksandhoneybees.flower.Flower;
import com.callatro.hollyhocksandhoneybees.flower.TallWildflowerBlock;
import com.callatro.hollyhocksandhoneybees.flower.WildflowerBlock;
import com.callatro.hollyhocksandhoneybees.honey.Honey;
import com.callatro.hollyhocksandhoneybees.honey.HoneyItem;
import com.callatro.hollyhocksandhoneybees.loot.HiveHoneycombLootModifier;
import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.food.Foods;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Registration {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, MOD_ID);
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, MOD_ID);
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS = DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    /**
     * Both flower maps are enum-keyed and unmodifiable; each flower's block and item are
     * registered under the same serialized name.
     */
    public static final Map<Flower, DeferredBlock<Block>>   FLOWERS     ;
    public static final Map<Flower, DeferredItem <BlockItem>> FLOWER_ITEMS;

    /**
     * One bottled honey item per Honey constant, registered under that constant's itemName.
     */
    public static final Map<Honey, DeferredItem<HoneyItem>> HONEYS;

    public static final DeferredItem<Item> HIVE_FRAME;
    public static final DeferredItem<Item> TAB_ICON  ;

    public static final DeferredBlock<ApiaryBlock> APIARY     ;
    public static final DeferredItem <BlockItem>   APIARY_ITEM;

    public static final Supplier<BlockEntityType<ApiaryBlockEntity>> APIARY_BLOCK_ENTITY;
    public static final Supplier<MenuType<ApiaryMenu>>               APIARY_MENU       ;

    public static final DeferredHolder<PoiType, PoiType> APIARY_POI;

    public static final Supplier<MapCodec<HiveHoneycombLootModifier>> HIVE_HONEYCOMB_LOOT_MODIFIER;

    public static final Supplier<CreativeModeTab> TAB;

    static {
        // EnumMaps iterate in enum declaration order, which later fixes the order flowers appear
        // in the creative tab.
        var flowerBlocks = new EnumMap<Flower, DeferredBlock<Block>>(Flower.class);
        var flowerItems  = new EnumMap<Flower, DeferredItem <BlockItem>>(Flower.class);

        for (var flower : Flower.values()) {
            final var name = flower.getSerializedName();
            // Tall flowers become two-block plants with peony properties; DoubleHighBlockItem
            // places both halves, and block.get() inside its factory is deferred until items are
            // built, after blocks.
            if (flower.tall()) {
                final DeferredBlock<Block> block = BLOCKS.register(name, () -> new TallWildflowerBlock(flower, BlockBehaviour.Properties.ofFullCopy(Blocks.PEONY)));
                flowerBlocks.put(flower, block);
                flowerItems.put(flower, ITEMS.register(name, () -> new DoubleHighBlockItem(block.get(), new Item.Properties())));
            }
            else {
                // Short flowers copy dandelion properties and get a plain block item.
                final DeferredBlock<Block> block = BLOCKS.register(name, () -> new WildflowerBlock(flower, BlockBehaviour.Properties.ofFullCopy(Blocks.DANDELION)));
                flowerBlocks.put(flower, block);
                flowerItems.put(flower, ITEMS.registerSimpleBlockItem(block));
            }
        }

        FLOWERS = Collections.unmodifiableMap(flowerBlocks);
        FLOWER_ITEMS = Collections.unmodifiableMap(flowerItems);

        final var honeyItems = new EnumMap<Honey, DeferredItem<HoneyItem>>(Honey.class);

        for (var honey : Honey.values()) {
            // Each honey returns a glass bottle when used in crafting, eats like a vanilla honey
            // bottle and stacks to 16 instead of the usual 64.
            honeyItems.put(
                honey,
                ITEMS.register(
                    honey.itemName(),
                    () -> new HoneyItem(
                        honey,
                        new Item.Properties()
                            .craftRemainder(Items.GLASS_BOTTLE)
                            .food(Foods.HONEY_BOTTLE)
                            .stacksTo(16)
                    )
                )
            );
        }

        HONEYS = Collections.unmodifiableMap(honeyItems);

        HIVE_FRAME = ITEMS.registerSimpleItem("hive_frame");

        TAB_ICON = ITEMS.registerSimpleItem("tab_icon");

        APIARY = BLOCKS.register("apiary", () -> new ApiaryBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEEHIVE)));
        APIARY_ITEM = ITEMS.registerSimpleBlockItem(APIARY);

        // The type is valid only on the apiary block; APIARY.get() runs inside the supplier, so it
        // resolves after the block registry exists, and null means no data-fixer type is attached.
        APIARY_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("apiary", () -> BlockEntityType.Builder.of(ApiaryBlockEntity::new, APIARY.get()).build(null));

        // Client-side menus are created through ApiaryMenu::new, available under the default
        // feature flags.
        APIARY_MENU = MENU_TYPES.register("apiary", () -> new MenuType<>(ApiaryMenu::new, FeatureFlags.DEFAULT_FLAGS));

        // Every possible apiary state counts as this point of interest, so orientation or other
        // properties never hide it; the arguments give zero claim tickets and a valid range of one
        // block.
        APIARY_POI = POI_TYPES.register("apiary", () -> new PoiType(ImmutableSet.copyOf(APIARY.get().getStateDefinition().getPossibleStates()), 0, 1));

        // Loot modifier data files select this codec by this mod's namespace plus the path
        // hive_honeycomb.
        HIVE_HONEYCOMB_LOOT_MODIFIER = LOOT_MODIFIERS.register("hive_honeycomb", () -> HiveHoneycombLootModifier.CODEC);

        // The tab is registered under the mod id itself, and its title uses the translation key
        // itemGroup.hollyhocks_and_honeybees.
        TAB = CREATIVE_TABS.register(MOD_ID, () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup." + MOD_ID))
            .icon(() -> TAB_ICON.toStack())
            .displayItems((parameters, output) -> {
                output.accept(APIARY_ITEM);
                output.accept(HIVE_FRAME);
                FLOWER_ITEMS.values().forEach(output::accept);
                HONEYS.values().forEach(output::accept);
            })
            .build()
        );
    }

    /**
     * Call once with the mod event bus during construction; the first call also triggers the
     * static initializer, and the bus then fires each register's entries into its registry.
     */
    public static void initialize(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITY_TYPES.register(bus);
        MENU_TYPES.register(bus);
        POI_TYPES.register(bus);
        LOOT_MODIFIERS.register(bus);
        CREATIVE_TABS.register(bus);
    }
}
