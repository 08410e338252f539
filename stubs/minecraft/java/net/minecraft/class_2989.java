// Stand-in for Minecraft 1.21.1's ServerAdvancementLoader (intermediary class_2989): reads
// data/<namespace>/advancement/**/*.json from the classpath (folders and jars).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    public class_2989() {
        try {
            // Scans the classpath once, at construction; Minecraft reads advancements from the
            // enabled data packs on each reload.
            for (URL root : Collections.list(getClass().getClassLoader().getResources("data"))) {
                if (root.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                        for (var entry : Collections.list(jar.entries())) {
                            try (InputStream in = jar.getInputStream(entry)) { load(entry.getName(), in); }
                        }
                    }
                } else {
                    Path dir = Path.of(root.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(dir.resolve("data"))) {
                        for (Path file : files.filter(Files::isRegularFile).toList())
                            try (InputStream in = Files.newInputStream(file)) { load(dir.relativize(file).toString().replace('\\', '/'), in); }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not load advancements", e);
        }
    }

    private void load(String path, InputStream in) {
        String[] parts = path.split("/", 4);
        if (parts.length < 4 || !parts[0].equals("data") || !parts[2].equals("advancement") || !parts[3].endsWith(".json")) return;
        class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
        // A malformed file throws here and stops all loading; Minecraft logs the error and skips
        // that one advancement.
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements"))
                requirements.add(((JsonArray) group).asList().stream().map(JsonElement::getAsString).toList());
        } else {
            json.getAsJsonObject("criteria").keySet().forEach(c -> requirements.add(List.of(c)));
        }
        class_2960 parent = json.has("parent") ? class_2960.method_60654(json.get("parent").getAsString()) : null;
        advancements.put(id, new class_8779(id, parent, requirements));
    }

    public class_8779 method_12896(class_2960 id) { return advancements.get(id); }
}
