// Stand-in for Minecraft 1.21.1's DefaultAttributeContainer (intermediary class_5132): the base values an entity
// type's entities start with, kept per type once registered.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private static final Map<class_1299<?>, class_5132> BY_TYPE = new HashMap<>();

    final Map<class_6880<class_1320>, Double> baseValues;

    private class_5132(Map<class_6880<class_1320>, Double> baseValues) { this.baseValues = baseValues; }

    /**
     * Kept per type here, while the game holds these in DefaultAttributeRegistry.
     */
    public static void register(class_1299<?> type, class_5132 container) { BY_TYPE.put(type, container); }
    public static class_5132 get(class_1299<?> type) { return BY_TYPE.get(type); }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double base) { values.put(attribute, base); return this; }
        public class_5132 build() { return new class_5132(new LinkedHashMap<>(values)); }
    }
}
