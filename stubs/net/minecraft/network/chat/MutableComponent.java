// Stand-in for Minecraft's MutableComponent: a translation key with its arguments (or literal text), appended text and one style.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;

import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    @Nullable
    private final String key;
    private final Object[] args;
    private final StringBuilder appended = new StringBuilder();
    @Nullable
    private ChatFormatting style;

    MutableComponent(@Nullable String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /**
     * Keeps one format and replaces any earlier one, where Minecraft merges each format into the
     * component's style.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        style = format;
        return this;
    }

    public @Nullable ChatFormatting getStyle() {
        return style;
    }

    public MutableComponent append(String text) {
        appended.append(text);
        return this;
    }

    @Override
    public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return (key == null ? String.valueOf(shown[0]) : I18n.get(key, shown)) + appended;
    }

    @Override
    public String toString() {
        return getString();
    }
}
