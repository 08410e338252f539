// Stand-in for Minecraft 1.21.1's Items (intermediary class_1802): the vanilla items the Bonice mod names.
// Ids are the vanilla ones where the mod's code says what the item is, else the intermediary field name.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8162 = register("air", 64);
    public static final class_1792 field_8719 = register("lead", 64);
    public static final class_1792 field_8255 = register("shield", 1);
    public static final class_1792 field_8446 = register("white_dye", 64);
    public static final class_1792 field_8192 = register("yellow_dye", 64);
    public static final class_1792 field_8492 = register("orange_dye", 64);
    public static final class_1792 field_8264 = register("red_dye", 64);
    public static final class_1792 field_8408 = register("green_dye", 64);
    public static final class_1792 field_8345 = register("blue_dye", 64);
    public static final class_1792 field_8632 = register("cyan_dye", 64);
    public static final class_1792 field_8099 = register("brown_dye", 64);
    public static final class_1792 field_8330 = register("pink_dye", 64);
    public static final class_1792 field_8131 = register("lime_dye", 64);
    public static final class_1792 field_8296 = register("purple_dye", 64);
    public static final class_1792 field_8669 = register("magenta_dye", 64);
    public static final class_1792 field_8226 = register("black_dye", 64);
    /**
     * The buckets are plain items that do nothing on a block, unlike Minecraft's, which place or
     * scoop up fluids.
     */
    public static final class_1792 field_8705 = register("water_bucket", 1);
    public static final class_1792 field_8187 = register("lava_bucket", 1);
    public static final class_1792 field_8550 = register("bucket", 16);
    /**
     * Ice items cannot be placed here; in Minecraft they are block items.
     */
    public static final class_1792 field_8426 = register("ice", 64);
    public static final class_1792 field_8081 = register("packed_ice", 64);
    public static final class_1792 field_8178 = register("blue_ice", 64);
    public static final class_1792 field_8479 = register("sugar", 64);
    public static final class_1792 field_8712 = register("dragon_head", 64);
    /**
     * The torch cannot be placed either, unlike Minecraft's torch item.
     */
    public static final class_1792 field_8810 = register("torch", 64);
    public static final class_1792 field_8324 = register("field_8324", 64);
    public static final class_1792 field_8491 = register("field_8491", 64);
    public static final class_1792 field_8135 = register("field_8135", 64);
    public static final class_1792 field_16998 = register("field_16998", 64);
    public static final class_1792 field_8073 = register("field_8073", 64);
    public static final class_1792 field_28410 = register("field_28410", 64);
    public static final class_1792 field_8116 = register("field_8116", 64);
    public static final class_1792 field_8613 = register("field_8613", 64);
    public static final class_1792 field_8828 = register("field_8828", 64);
    public static final class_1792 field_8233 = register("field_8233", 64);
    public static final class_1792 field_8614 = register("field_8614", 64);
    public static final class_1792 field_17515 = register("field_17515", 64);
    public static final class_1792 field_8827 = register("field_8827", 64);
    public static final class_1792 field_8091 = register("field_8091", 1);
    public static final class_1792 field_8528 = register("field_8528", 1);
    public static final class_1792 field_8371 = register("field_8371", 1);
    public static final class_1792 field_8475 = register("field_8475", 1);
    public static final class_1792 field_8845 = register("field_8845", 1);
    public static final class_1792 field_8802 = register("field_8802", 1);
    public static final class_1792 field_8556 = register("field_8556", 1);
    public static final class_1792 field_22022 = register("field_22022", 1);
    public static final class_1792 field_22025 = register("field_22025", 1);

    /**
     * Every item is a plain item with only a max count, without the block, bucket or dye behavior
     * of Minecraft's.
     */
    private static class_1792 register(String id, int maxCount) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }
}
