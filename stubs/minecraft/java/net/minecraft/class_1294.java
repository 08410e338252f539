// Stand-in for Minecraft 1.21.1's StatusEffects (intermediary class_1294): the vanilla effects the Bonice mod
// names, as plain markers.
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5918 = register("fire_resistance");
    public static final class_6880<class_1291> field_5913 = register("jump_boost");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_5910 = register("strength");
    public static final class_6880<class_1291> field_5926 = register("luck");
    public static final class_6880<class_1291> field_5917 = register("haste");
    public static final class_6880<class_1291> field_5905 = register("invisibility");

    private static class_6880<class_1291> register(String id) {
        // Every effect here gets the same category and a color argument of 0, with no attribute
        // modifiers, unlike Minecraft's per-effect colors and modifiers.
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60654(id), new class_1291(class_4081.field_18271, 0));
    }
}
