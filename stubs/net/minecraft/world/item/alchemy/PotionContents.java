// Stand-in for Minecraft's PotionContents: effect tooltip lines, "name [level] (m:ss)".
package net.minecraft.world.item.alchemy;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

public final class PotionContents {
    public static void addPotionTooltip(Iterable<MobEffectInstance> effects, Consumer<Component> tooltip, float durationFactor, float ticksPerSecond) {
        // No effects give no line here, while Minecraft adds a no-effects line.
        for (MobEffectInstance effect : effects) {
            int seconds = Math.round(effect.getDuration() * durationFactor / ticksPerSecond);
            tooltip.accept(Component.translatable(effect.getEffect().value().getDescriptionId())
                    .append(effect.getAmplifier() > 0 ? " " + (effect.getAmplifier() + 1) : "")
                    .append(String.format(" (%d:%02d)", seconds / 60, seconds % 60)));
        }
    }
}
