// Stand-in for Minecraft 1.21.1's Registry (intermediary class_2378): only what the Bonice mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2378<T> {
    private final List<T> byRawId = new ArrayList<>();
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Unlike Minecraft, this registry never freezes and takes one entry under two ids,
        // remembering the later id for it.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        registry.byRawId.add(entry);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return new class_6880.class_6883<>(id, method_10230(registry, id, entry));
    }

    public int method_10206(T entry) { return byRawId.indexOf(entry); }
    public T method_10200(int rawId) { return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null; }
    public T method_10223(class_2960 id) { return byId.get(id); }
    public class_2960 method_10221(T entry) { return ids.get(entry); }
}
