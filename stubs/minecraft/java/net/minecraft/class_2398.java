// Stand-in for Minecraft 1.21.1's ParticleTypes (intermediary class_2398): the particles the Bonice mod names,
// each identified by its intermediary field name.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    /**
     * Each type is a plain object named after its field, and none is registered the way Minecraft
     * registers its particle types.
     */
    public static final class_2400 field_11239 = new class_2400("field_11239");
    public static final class_2400 field_11240 = new class_2400("field_11240");
    public static final class_2400 field_11237 = new class_2400("field_11237");
    public static final class_2400 field_28013 = new class_2400("field_28013");
    public static final class_2400 field_23956 = new class_2400("field_23956");
    public static final class_2400 field_11202 = new class_2400("field_11202");
    public static final class_2400 field_11204 = new class_2400("field_11204");
    public static final class_2400 field_11205 = new class_2400("field_11205");
    public static final class_2400 field_11216 = new class_2400("field_11216");
    public static final class_2400 field_11227 = new class_2400("field_11227");
    public static final class_2400 field_11241 = new class_2400("field_11241");
    public static final class_2400 field_11251 = new class_2400("field_11251");
    public static final class_2400 field_23114 = new class_2400("field_23114");
    public static final class_2400 field_17909 = new class_2400("field_17909");
    public static final class_2400 field_11221 = new class_2400("field_11221");
    public static final class_2396<class_2392> field_11218 = new class_2396<>("field_11218");
}
