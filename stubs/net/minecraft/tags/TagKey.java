// Stand-in for Minecraft's TagKey: members come from the tag files on the classpath plus the few vanilla ones the jobs need.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Only these vanilla members are built in, and the tag files below are merged with them even
     * when marked replace; in Minecraft the flowers tag, for one, holds far more blocks.
     */
    private static final Map<String, List<String>> VANILLA = Map.of(
            "block/minecraft:flowers", List.of("minecraft:dandelion"),
            "block/minecraft:sand", List.of("minecraft:sand"),
            "block/minecraft:dirt", List.of("minecraft:grass_block", "minecraft:dirt"),
            "block/minecraft:beehives", List.of("minecraft:beehive", "minecraft:bee_nest"),
            "item/minecraft:planks", List.of("minecraft:oak_planks"),
            "point_of_interest_type/minecraft:bee_home", List.of("minecraft:beehive", "minecraft:bee_nest"));
    private static final Map<String, Set<ResourceLocation>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return json -> create(registry, ResourceLocation.parse(json.getAsString()));
    }

    public boolean contains(ResourceLocation id) {
        return members(registry.location().getPath(), location).contains(id);
    }

    private static Set<ResourceLocation> members(String folder, ResourceLocation tag) {
        String name = folder + "/" + tag;
        Set<ResourceLocation> members = MEMBERS.get(name);
        if (members == null) {
            members = new HashSet<>();
            for (String id : VANILLA.getOrDefault(name, List.of())) {
                members.add(ResourceLocation.parse(id));
            }
            var file = ResourceManager.list("data", "tags/" + folder).get(tag);
            for (JsonElement value : file == null ? List.<JsonElement>of() : file.getAsJsonArray("values").asList()) {
                String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (id.startsWith("#")) {
                    members.addAll(members(folder, ResourceLocation.parse(id.substring(1))));
                } else {
                    members.add(ResourceLocation.parse(id));
                }
            }
            MEMBERS.put(name, members);
        }
        return members;
    }
}
