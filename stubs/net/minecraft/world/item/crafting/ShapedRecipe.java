// Stand-in for Minecraft's ShapedRecipe: a pattern of keyed ingredients anywhere in the grid, mirrored or not.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe {
    private final List<String> pattern;
    private final Map<Character, Predicate<ItemStack>> key;
    private final ItemStack result;

    private ShapedRecipe(List<String> pattern, Map<Character, Predicate<ItemStack>> key, ItemStack result) {
        this.pattern = pattern;
        this.key = key;
        this.result = result;
    }

    static ShapedRecipe parse(JsonObject json) {
        Map<Character, Predicate<ItemStack>> key = new HashMap<>();
        json.getAsJsonObject("key").entrySet().forEach(entry -> {
            // Takes only one object for each key, while Minecraft also accepts an array of
            // alternatives.
            JsonObject ingredient = entry.getValue().getAsJsonObject();
            if (ingredient.has("tag")) {
                var tag = TagKey.create(Registries.ITEM, ResourceLocation.parse(ingredient.get("tag").getAsString()));
                key.put(entry.getKey().charAt(0), stack -> !stack.isEmpty() && tag.contains(BuiltInRegistries.ITEM.getKey(stack.getItem())));
            } else {
                var item = BuiltInRegistries.ITEM.byNameCodec().decode(ingredient.get("item"));
                key.put(entry.getKey().charAt(0), stack -> stack.is(item));
            }
        });
        // Reads only the result's id and count, while Minecraft also reads its components.
        JsonObject result = json.getAsJsonObject("result");
        return new ShapedRecipe(json.getAsJsonArray("pattern").asList().stream().map(row -> row.getAsString()).toList(), key,
                new ItemStack(BuiltInRegistries.ITEM.byNameCodec().decode(result.get("id")), result.has("count") ? result.get("count").getAsInt() : 1));
    }

    public boolean matches(CraftingInput input) {
        int width = pattern.get(0).length();
        for (int dx = 0; dx <= input.width() - width; dx++) {
            for (int dy = 0; dy <= input.height() - pattern.size(); dy++) {
                if (matches(input, dx, dy, false) || matches(input, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matches(CraftingInput input, int dx, int dy, boolean mirrored) {
        int width = pattern.get(0).length();
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx, py = y - dy;
                boolean inside = px >= 0 && py >= 0 && px < width && py < pattern.size();
                char symbol = inside ? pattern.get(py).charAt(mirrored ? width - 1 - px : px) : ' ';
                ItemStack stack = input.getItem(x, y);
                if (symbol == ' ' ? !stack.isEmpty() : !key.get(symbol).test(stack)) {
                    return false;
                }
            }
        }
        return true;
    }

    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }
}
