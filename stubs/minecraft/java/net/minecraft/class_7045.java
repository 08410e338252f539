// Stand-in for Minecraft 1.21.1's StructureTags (intermediary class_7045): only what the Bonice mod calls.
package net.minecraft;

public final class class_7045 {
    private class_7045() {}

    public static final class_6862<class_3195> field_37045 = new class_6862<>(class_2960.method_60654("village"));
}
