// Stand-in for Minecraft 1.21.1's EntityType (intermediary class_1299): a factory with a size, and the vanilla
// types the Bonice mod and its host reach.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /**
     * With no factory, creating a player through this type throws a NullPointerException;
     * Minecraft's player type returns null instead.
     */
    public static final class_1299<class_3222> field_6097 = vanilla("player", null, class_1311.field_6296, 0.6f, 1.8f,
            new class_5132.class_5133().method_26868(class_5134.field_23716, 20).method_26868(class_5134.field_23721, 1).method_26868(class_5134.field_23719, 0.1));
    public static final class_1299<class_1542> field_6052 = vanilla("item", class_1542::new, class_1311.field_6296, 0.25f, 0.25f, null);
    public static final class_1299<class_1548> field_6046 = vanilla("creeper", class_1548::new, class_1311.field_6302, 0.6f, 1.7f,
            class_1588.method_26918().method_26868(class_5134.field_23719, 0.25));
    public static final class_1299<class_7260> field_38095 = vanilla("warden", class_7260::new, class_1311.field_6302, 0.9f, 2.9f,
            class_1588.method_26918().method_26868(class_5134.field_23716, 500).method_26868(class_5134.field_23721, 30));
    public static final class_1299<class_1528> field_6119 = vanilla("wither", class_1528::new, class_1311.field_6302, 0.9f, 3.5f,
            class_1588.method_26918().method_26868(class_5134.field_23716, 300));

    private final class_4049<T> factory;
    final float width, height;

    class_1299(class_4049<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_4049<T> factory, class_1311 group, float w, float h,
                                                                class_5132.class_5133 attributes) {
        class_1299<T> type = class_2378.method_10230(class_7923.field_41177, class_2960.method_60654(id), new class_1299<>(factory, w, h));
        if (attributes != null) class_5132.register(type, attributes.build());
        return type;
    }

    public T method_5883(class_1937 world) { return factory.create(this, world); }

    @Override public String toString() { return String.valueOf(class_7923.field_41177.method_10221(this)); }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f, height = 1.8f;

        private class_1300(class_4049<T> factory) { this.factory = factory; }

        /**
         * The spawn group is dropped here; Minecraft keeps it on the built type.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(factory); }

        public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * The range is ignored here; Minecraft stores it as the type's tracking range.
         */
        public class_1300<T> method_27299(int range) { return this; }
        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, width, height); }
    }
}
