// Stand-in for Minecraft's StringRepresentable: only what this mod calls.
package net.minecraft.util;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return json -> Arrays.stream(values.get()).filter(e -> e.getSerializedName().equals(json.getAsString()))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown element name: " + json));
    }
}
