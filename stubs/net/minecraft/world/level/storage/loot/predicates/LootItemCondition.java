// Stand-in for Minecraft's LootItemCondition: decodes minecraft:inverted and minecraft:match_tool with an enchantments predicate.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = LootItemCondition::decode;

    private static LootItemCondition decode(JsonElement json) {
        JsonObject condition = json.getAsJsonObject();
        String type = ResourceLocation.parse(condition.get("condition").getAsString()).toString();
        switch (type) {
            case "minecraft:inverted" -> {
                LootItemCondition term = decode(condition.get("term"));
                return context -> !term.test(context);
            }
            case "minecraft:match_tool" -> {
                Predicate<ItemStack> matches = stack -> true;
                JsonObject predicates = condition.getAsJsonObject("predicate").getAsJsonObject("predicates");
                for (JsonElement entry : predicates.getAsJsonArray("minecraft:enchantments")) {
                    JsonObject enchantment = entry.getAsJsonObject();
                    ResourceLocation id = ResourceLocation.parse(enchantment.get("enchantments").getAsString());
                    JsonElement levels = enchantment.get("levels");
                    // A bare number is a lower bound here, while in Minecraft it means that exact
                    // level; of a range, only min is read.
                    int min = levels == null ? 1 : levels.isJsonObject() ? levels.getAsJsonObject().get("min").getAsInt() : levels.getAsInt();
                    matches = matches.and(stack -> stack.getEnchantmentLevel(id) >= min);
                }
                Predicate<ItemStack> tool = matches;
                return context -> {
                    ItemStack stack = context.getParamOrNull(LootContextParams.TOOL);
                    return stack != null && tool.test(stack);
                };
            }
            // Any other condition type fails to decode here, though Minecraft defines many more.
            default -> throw new IllegalArgumentException("Unknown loot condition " + type);
        }
    }
}
