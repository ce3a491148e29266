// Stand-in for Minecraft's I18n: English text from every assets/<ns>/lang/en_us.json on the classpath; a missing key shows as itself.
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class I18n {
    private static Map<String, String> language;

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ResourceManager.list("assets", "lang").forEach((id, json) -> {
                if (id.getPath().equals("en_us")) {
                    json.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                }
            });
        }
        return language;
    }

    public static boolean exists(String key) {
        return language().containsKey(key);
    }

    public static String get(String key, Object... args) {
        String pattern = language().get(key);
        if (pattern == null) {
            return key;
        }
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            // A bad format gives the raw pattern; the game returns it with a format error prefix.
            return pattern;
        }
    }
}
