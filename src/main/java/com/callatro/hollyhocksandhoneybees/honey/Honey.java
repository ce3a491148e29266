package com.callatro.hollyhocksandhoneybees.honey;

import net.minecraft.core.Holder;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

/**
 * The honey varieties, each with a default perk effect and its duration.
 */
public enum Honey implements StringRepresentable {
    WILDFLOWER("wildflower", MobEffects.SATURATION, 1),
    HOLLYHOCK("hollyhock", MobEffects.REGENERATION, 5),
    LAVENDER("lavender", MobEffects.HEALTH_BOOST, 30),
    BITTER("bitter", MobEffects.LUCK, 30),
    CLOVER("clover", MobEffects.SLOW_FALLING, 15),
    BORAGE("borage", MobEffects.DOLPHINS_GRACE, 20),
    FIREWEED("fireweed", MobEffects.JUMP, 20),
    FROST("frost", MobEffects.WATER_BREATHING, 30),
    NIGHT("night", MobEffects.NIGHT_VISION, 30),
    HEATHER("heather", MobEffects.HERO_OF_THE_VILLAGE, 30),
    GOLDENROD("goldenrod", MobEffects.FIRE_RESISTANCE, 20),
    BUCKWHEAT("buckwheat", MobEffects.INVISIBILITY, 20);

    // Cached lookup table, instead of cloning the values array per lookup.
    private static final Honey[] VALUES = values();

    /**
     * Serialized name and item-name stem; changing it renames items and stored values.
     */
    private final String name;

    /** Fallback perk. */
    private final Holder<MobEffect> defaultPerk;

    /** Fallback duration, in seconds. */
    private final int defaultPerkSeconds;

    Honey(String name, Holder<MobEffect> defaultPerk, int defaultPerkSeconds) {
        this.name = name;
        this.defaultPerk = defaultPerk;
        this.defaultPerkSeconds = defaultPerkSeconds;
    }

    /** The item name, e.g. {@code hollyhock_honey}. */
    public String itemName() {
        return name + "_honey";
    }

    public Holder<MobEffect> defaultPerk() {
        return defaultPerk;
    }

    public int defaultPerkSeconds() {
        return defaultPerkSeconds;
    }

    /** The variety with the given ordinal, or {@code WILDFLOWER} when out of range. */
    public static Honey byOrdinal(int ordinal) {
        // Out-of-range ordinals, such as from stale saved data, fall back to wildflower instead of
        // throwing.
        return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : WILDFLOWER;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
