// Stand-in for Mojang's Codec: decodes JSON read with gson.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.List;

@FunctionalInterface
public interface Codec<A> {
    /**
     * Throws on bad input, where Mojang's Codec reports failure in a DataResult.
     */
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return map -> {
            if (!map.has(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + map);
            }
            return decode(map.get(name));
        };
    }

    default Codec<List<A>> listOf() {
        return json -> json.getAsJsonArray().asList().stream().map(this::decode).toList();
    }

    static Codec<Integer> intRange(int min, int max) {
        return json -> {
            int value = json.getAsInt();
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            }
            return value;
        };
    }
}
