package com.callatro.hollyhocksandhoneybees.flower;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Where in its life a flower is. Growing, blooming, going to seed, dying,
 * growing again.
 *
 * Tall flowers tick in their lower half and keep the upper half in step.
 */
public enum BloomStage implements StringRepresentable {
    /**
     * next() steps by ordinal, so this declaration order is the life cycle. The number gives a
     * one-in-N chance per random tick, so 2 means half of all ticks.
     */
    SPROUT("sprout", 2),
    BUD("bud", 2),
    BLOOM("bloom", 0),
    POLLINATED("pollinated", 2),
    SEED_SET("seed_set", 4),
    WILTED("wilted", 4);

    public static final EnumProperty<BloomStage> PROPERTY = EnumProperty.create("stage", BloomStage.class);

    private final String name;

    /**
     * One chance in this many per random tick to move on. Zero never ticks: a
     * flower that has bloomed waits to be found rather than fading on a timer.
     */
    private final int growthChance;

    BloomStage(String name, int growthChance) {
        this.name = name;
        this.growthChance = growthChance;
    }

    public boolean ticks() {
        return growthChance > 0;
    }

    /**
     * Whether a bee will work this flower: only while it is blooming or has
     * just been pollinated.
     */
    public boolean attractsBees() {
        return this == BLOOM || this == POLLINATED;
    }

    public boolean acceptsBonemeal() {
        return this == SPROUT || this == BUD || this == WILTED;
    }

    /** What comes next; a wilted flower sprouts again. */
    public BloomStage next() {
        // Only WILTED is last, so ordinal() + 1 never runs past the end.
        return this == WILTED ? SPROUT : values()[ordinal() + 1];
    }

    /** One random-tick's chance to have grown. */
    public BloomStage grow(RandomSource random) {
        // The ticks() check comes first, so nextInt is never called with BLOOM's zero.
        return ticks() && random.nextInt(growthChance) == 0 ? next() : this;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
