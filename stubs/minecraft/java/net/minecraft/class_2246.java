// Stand-in for Minecraft 1.21.1's Blocks (intermediary class_2246): the blocks the Bonice mod names, plus air and
// stone for the ground.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = new class_2248("air", false, null, null);
    public static final class_2248 field_10340 = new class_2248("stone", true, null, null);
    public static final class_2248 field_10382 = new class_2248("water", false, class_3612.field_15910, class_3612.field_15909);
    public static final class_2248 field_10164 = new class_2248("lava", false, class_3612.field_15908, class_3612.field_15907);
    public static final class_2248 field_10092 = new class_2248("magma_block", true, null, null);
    public static final class_2248 field_10110 = new class_2248("frosted_ice", true, null, null);
}
