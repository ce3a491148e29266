// Stand-in for Minecraft's resource manager: reads the JSON files of the data and asset packs on the classpath.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private static final Map<String, Map<ResourceLocation, JsonObject>> CACHE = new HashMap<>();

    public static synchronized Map<ResourceLocation, JsonObject> list(String root, String folder) {
        // Each root and folder is read once and kept for the rest of the run, so files changed
        // later are not seen, unlike a reload in Minecraft.
        return CACHE.computeIfAbsent(root + "/" + folder, key -> {
            Map<ResourceLocation, JsonObject> found = new HashMap<>();
            try {
                for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
                    // Only directories on the classpath are read; JSON packed inside jar files is
                    // skipped.
                    if (!"file".equals(url.getProtocol())) {
                        continue;
                    }
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                            String relative = base.relativize(file).toString().replace('\\', '/');
                            int slash = relative.indexOf('/');
                            String rest = relative.substring(slash + 1);
                            if (slash > 0 && rest.startsWith(folder + "/")) {
                                String path = rest.substring(folder.length() + 1, rest.length() - ".json".length());
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    found.put(ResourceLocation.fromNamespaceAndPath(relative.substring(0, slash), path),
                                            JsonParser.parseReader(reader).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            return found;
        });
    }
}
