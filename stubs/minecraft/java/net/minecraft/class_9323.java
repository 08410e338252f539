// Stand-in for Minecraft 1.21.1's ComponentMap (intermediary class_9323): only what the Bonice mod calls.
package net.minecraft;

import java.util.Map;

public final class class_9323 {
    private final Map<class_9331<?>, Object> components;

    class_9323(Map<class_9331<?>, Object> components) { this.components = components; }

    public boolean method_57832(class_9331<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) { return (T) components.get(type); }
}
