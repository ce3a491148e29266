// Stand-in for Minecraft's registries: id <-> value, with holders.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public @Nullable ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public @Nullable T get(ResourceLocation id) {
        return getHolder(id).map(Holder.Reference::value).orElse(null);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> id) {
        return getHolder(id.location()).orElseThrow(() -> new IllegalStateException("Missing " + id.location()));
    }

    public Collection<Holder.Reference<T>> holders() {
        return byId.values();
    }

    public Codec<T> byNameCodec() {
        // An unknown id throws at once; the real codec returns an error result.
        return json -> getHolder(ResourceLocation.parse(json.getAsString())).orElseThrow(
                () -> new IllegalArgumentException("Unknown " + key.location().getPath() + " " + json)).value();
    }
}
