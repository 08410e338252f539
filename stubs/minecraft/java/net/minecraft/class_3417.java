// Stand-in for Minecraft 1.21.1's SoundEvents (intermediary class_3417): the sounds the Bonice mod names,
// each identified by its intermediary field name.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    /**
     * Only these 23 sounds exist here, each carrying its field name; Minecraft's SoundEvents holds
     * hundreds, each with a namespaced id such as minecraft:block.chest.open.
     */
    public static final class_3414 field_15150 = new class_3414("field_15150");
    public static final class_3414 field_14671 = new class_3414("field_14671");
    public static final class_3414 field_14934 = new class_3414("field_14934");
    public static final class_3414 field_14890 = new class_3414("field_14890");
    public static final class_3414 field_20614 = new class_3414("field_20614");
    public static final class_3414 field_15024 = new class_3414("field_15024");
    public static final class_3414 field_17751 = new class_3414("field_17751");
    public static final class_3414 field_17747 = new class_3414("field_17747");
    public static final class_3414 field_14773 = new class_3414("field_14773");
    public static final class_3414 field_17748 = new class_3414("field_17748");
    public static final class_3414 field_15086 = new class_3414("field_15086");
    public static final class_3414 field_17749 = new class_3414("field_17749");
    public static final class_3414 field_14865 = new class_3414("field_14865");
    public static final class_3414 field_14792 = new class_3414("field_14792");
    public static final class_3414 field_14550 = new class_3414("field_14550");
    public static final class_3414 field_15152 = new class_3414("field_15152");
    public static final class_3414 field_15202 = new class_3414("field_15202");
    public static final class_3414 field_15126 = new class_3414("field_15126");
    public static final class_3414 field_15010 = new class_3414("field_15010");
    public static final class_3414 field_14834 = new class_3414("field_14834");
    public static final class_3414 field_14703 = new class_3414("field_14703");
    public static final class_3414 field_14808 = new class_3414("field_14808");
    public static final class_3414 field_15215 = new class_3414("field_15215");
}
