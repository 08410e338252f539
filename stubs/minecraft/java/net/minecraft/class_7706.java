// Stand-in for Minecraft 1.21.1's ItemGroups (intermediary class_7706): only what the Bonice mod calls.
package net.minecraft;

public final class class_7706 {
    private class_7706() {}

    private static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.method_29180(class_2960.method_60654("item_group"));

    public static final class_5321<class_1761> field_41061 = class_5321.method_29179(ITEM_GROUP, class_2960.method_60654("food_and_drinks"));
    public static final class_5321<class_1761> field_40205 = class_5321.method_29179(ITEM_GROUP, class_2960.method_60654("spawn_eggs"));
}
