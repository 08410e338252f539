// Stand-in for Minecraft 1.21.1's RegistryKey (intermediary class_5321): only what the Bonice mod calls.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 id) {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.id(), id);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) {
        return new class_5321<>(class_2960.method_60654("root"), id);
    }
}
