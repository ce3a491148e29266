// Stand-in for NeoForge's LootModifierManager: reads the global loot modifier list and decodes each entry by its type's codec.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers;

    public static synchronized List<IGlobalLootModifier> modifiers() {
        if (modifiers == null) {
            Map<ResourceLocation, JsonObject> files = ResourceManager.list("data", "loot_modifiers");
            // Reads one list and ignores replace; NeoForge combines every pack's list, dropping
            // earlier ones where replace is true.
            JsonObject list = files.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
            List<IGlobalLootModifier> loaded = new ArrayList<>();
            for (JsonElement entry : list == null ? List.<JsonElement>of() : list.getAsJsonArray("entries").asList()) {
                JsonObject modifier = files.get(ResourceLocation.parse(entry.getAsString()));
                if (modifier == null) {
                    throw new IllegalStateException("Missing loot modifier " + entry);
                }
                loaded.add(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.byNameCodec().decode(modifier.get("type")).decode(modifier));
            }
            modifiers = loaded;
        }
        return modifiers;
    }
}
