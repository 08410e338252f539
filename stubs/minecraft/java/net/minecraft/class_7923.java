// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923): only what the Bonice mod calls.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_1291> field_41174 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();

    static {
        // Bootstrap: the vanilla entries are registered before any mod's (air keeps raw id 0).
        class_1802.field_8162.hashCode();
        class_1294.field_5904.hashCode();
        class_1299.field_6097.hashCode();
    }
}
