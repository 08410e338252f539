// Stand-in for Minecraft 1.21.1's EntityAttributes (intermediary class_5134): only what the Bonice mod calls.
package net.minecraft;

public final class class_5134 {
    private class_5134() {}

    public static final class_6880<class_1320> field_23716 = register("max_health", 20.0);
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0);
    public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7);

    private static class_6880<class_1320> register(String id, double defaultValue) {
        return new class_6880.class_6883<>(class_2960.method_60654(id), new class_1320(id, defaultValue));
    }
}
