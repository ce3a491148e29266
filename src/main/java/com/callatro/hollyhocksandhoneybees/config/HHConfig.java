/*
 * Builds one NeoForge config spec that holds the apiary numbers, a global perk switch and six
 * values for each honey. perk, food and healing then turn those values into game objects whenever
 * they are called. Every value is defined on the shared BUILDER in the order the static fields and
 * the static block run, and SPEC is built last. The three methods read the live values on each
 * call, so they follow whatever config is loaded at that moment.
 */
package com.callatro.hollyhocksandhoneybees.config;

import com.callatro.hollyhocksandhoneybees.honey.Honey;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.SharedConstants;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.food.Foods;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

/**
 * The dials the apiary and the honeys turn by.
 */
public final class HHConfig {

    private HHConfig() {}

    /**
     * Shared by every definition below. Values only end up in SPEC if they are defined before SPEC
     * is built.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Ranges are enforced by the spec, so code reading these values gets numbers inside them.
     */
    public static final ModConfigSpec.IntValue APIARY_CAPACITY = BUILDER
            .comment(
                "How many bees an Apiary holds with no extra Hive Frames inside (a"
                        + " vanilla beehive holds 3).",
                "The total, frames included, is capped at 9.")
            .defineInRange("apiary.capacity", 5, 1, 9);

    public static final ModConfigSpec.IntValue APIARY_BEES_PER_FRAME = BUILDER
            .comment("Extra bees each Hive Frame placed in an Apiary's frame slots makes room for (it has 2 slots).")
            .defineInRange("apiary.bees_per_frame", 2, 0, 9);

    public static final ModConfigSpec.IntValue APIARY_DELIVERIES_PER_HONEY = BUILDER
            .comment("Nectar deliveries (a bee coming home from a flower) needed to fill one bottle of honey.")
            .defineInRange("apiary.deliveries_per_honey", 5, 1, 100);

    public static final ModConfigSpec.DoubleValue APIARY_VARIETAL_THRESHOLD = BUILDER
            .comment(
                "Share of a honey's deliveries that must come from one kind of flower to make that flower's honey;",
                "anything more mixed makes Wildflower Honey. E.g. with 5 deliveries, 3 clover and 2 hollyhock is 0.6 clover:",
                "Clover Honey at a threshold of 0.6 or less, Wildflower above it. 1.0 means every delivery from one flower.")
            .defineInRange("apiary.varietal_threshold", 0.75, 0.0, 1.0);

    public static final ModConfigSpec.BooleanValue HONEY_PERKS = BUILDER
            .comment(
                "Whether drinking a honey gives its perk (Lavender Honey: Health Boost, and so on), on top of a vanilla honey",
                "bottle's poison cure and hunger. Turn off to leave honey plain, e.g. in a pack where Fermented's brews give these effects.",
                "Each honey's perk can also be changed or turned off on its own, under honey.<honey>, which also sets the hunger,",
                "saturation and health each honey restores. This switch only covers the perks.")
            .define("honey.perks", true);

    /** Everything about one honey's drink, as the config sets it. */
    public record HoneyDials(
            ModConfigSpec.ConfigValue<String> effect,
            ModConfigSpec.IntValue seconds,
            ModConfigSpec.IntValue level,
            ModConfigSpec.IntValue nutrition,
            ModConfigSpec.DoubleValue saturation,
            ModConfigSpec.DoubleValue healing) {}

    /**
     * Holds an entry for every Honey constant, because the loop covers Honey.values(). HONEYS.get
     * never returns null for a real honey.
     */
    public static final Map<Honey, HoneyDials> HONEYS;

    static {
        // An EnumMap keeps the honeys in declaration order, which also fixes the order their
        // entries are written to the config.
        Map<Honey, HoneyDials> dials = new EnumMap<>(Honey.class);
        for (Honey honey : Honey.values()) {
            // Gives keys of the form honey.<name>.effect, honey.<name>.seconds and so on, one
            // group per honey.
            String path = "honey." + honey.getSerializedName() + ".";
            // If the default perk's holder carries no registry key, orElseThrow throws here and
            // class initialization fails.
            String defaultEffect = honey.defaultPerk().unwrapKey().orElseThrow().location().toString();

            // The effect validator only accepts strings that parse as a resource location. An id
            // that parses but names no registered effect passes here and is dropped later by perk.
            dials.put(honey, new HoneyDials(
                    BUILDER
                            .comment("The effect " + honey.getSerializedName() + " honey gives, by id (e.g. minecraft:speed). An unknown id gives none.")
                            .define(path + "effect", defaultEffect, value -> value instanceof String s && ResourceLocation.tryParse(s) != null),
                    BUILDER
                            .comment("How long it lasts, in seconds. 0 turns this honey's perk off.")
                            .defineInRange(path + "seconds", honey.defaultPerkSeconds(), 0, 3600),
                    BUILDER
                            .comment("Its level: 1 is level I, 2 is level II, and so on.")
                            .defineInRange(path + "level", 1, 1, 10),
                    BUILDER
                            .comment("Hunger it restores, in half drumsticks (a vanilla honey bottle: 6, so 3 drumsticks).")
                            .defineInRange(path + "nutrition", Foods.HONEY_BOTTLE.nutrition(), 0, 20),
                    BUILDER
                            .comment("Saturation it adds (a vanilla honey bottle: 1.2). Saturation is hidden hunger that runs out first.")
                            .defineInRange(path + "saturation", Math.round(Foods.HONEY_BOTTLE.saturation() * 100f) / 100.0, 0.0, 20.0),
                    BUILDER
                            .comment("Health it restores straight away, in half hearts (2 = one heart). A vanilla honey bottle restores none.")
                            .defineInRange(path + "healing", 0.0, 0.0, 40.0)));
        }
        // Wrapped so that callers cannot add or remove honeys after the spec is built.
        HONEYS = Collections.unmodifiableMap(dials);
    }

    /**
     * This must come after the static block, because static initializers run in text order. Moving
     * it above would build a spec without any per-honey values.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /** The effect this honey grants when drunk, or null if its perk is off. */
    @Nullable
    public static MobEffectInstance perk(Honey honey) {
        // The global switch wins over every per-honey setting.
        if (!HONEY_PERKS.get()) {
            return null;
        }

        HoneyDials dials = HONEYS.get(honey);
        int seconds = dials.seconds().get();
        ResourceLocation id = ResourceLocation.tryParse(dials.effect().get());
        // seconds of 0 is the documented per-honey off switch.
        if (seconds <= 0 || id == null) {
            return null;
        }

        // Converts to the effect instance's units. Seconds become ticks, so 30 seconds is 600
        // ticks, and the level becomes a zero-based amplifier, so level 1 is amplifier 0 (I) and
        // level 2 is amplifier 1 (II). Returns null when no effect is registered under the id.
        return BuiltInRegistries.MOB_EFFECT.getHolder(id).map(effect -> new MobEffectInstance(effect, seconds * SharedConstants.TICKS_PER_SECOND, dials.level().get() - 1)).orElse(null);
    }

    /** What drinking this honey restores, as the config sets it. */
    public static FoodProperties food(Honey honey) {
        HoneyDials dials = HONEYS.get(honey);
        FoodProperties base = Foods.HONEY_BOTTLE;
        // Only nutrition and saturation come from the config. Always-edible, eating time, leftover
        // item and effects are copied from the vanilla honey bottle.
        return new FoodProperties(
                dials.nutrition().get(),
                dials.saturation().get().floatValue(),
                base.canAlwaysEat(),
                base.eatSeconds(),
                base.usingConvertsTo(),
                base.effects());
    }

    /** The health drinking this honey restores at once. */
    public static float healing(Honey honey) {
        // Returned as a float in half hearts, so 2.0 heals one heart. 0.0 is the default and heals
        // nothing.
        return HONEYS.get(honey).healing().get().floatValue();
    }
}
