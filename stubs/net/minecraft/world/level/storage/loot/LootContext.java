// Stand-in for Minecraft's LootContext: the parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final Map<LootContextParam<?>, Object> params;
    private final RandomSource random;

    public LootContext(Map<LootContextParam<?>, Object> params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public RandomSource getRandom() {
        return random;
    }
}
