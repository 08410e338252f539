// Stand-in for Minecraft 1.21.1's DynamicRegistryManager (intermediary class_5455): a world's data-driven
// registries; an entry is created the first time its key is asked for.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, Map<class_5321<?>, class_6880.class_6883<?>>> registries = new HashMap<>();
    private final Map<class_5321<?>, Supplier<?>> factories = Map.of(class_7924.field_41265, class_1887::new);

    @Override
    @SuppressWarnings("unchecked")
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef) {
        Map<class_5321<?>, class_6880.class_6883<?>> entries = registries.computeIfAbsent(registryRef, k -> new HashMap<>());
        Supplier<?> factory = factories.get(registryRef);
        return key -> (class_6880.class_6883<T>) entries.computeIfAbsent(key,
                k -> new class_6880.class_6883<>(key.id(), factory.get()));
    }
}
