// Stand-in for Minecraft's HolderLookup: every lookup reads the built-in registries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface RegistryLookup<T> {
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);
    }

    interface Provider {
        Provider BUILT_IN = new Provider() {};

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            // Unknown registries give null here; the real method throws.
            return BuiltInRegistries.registry(key);
        }
    }
}
