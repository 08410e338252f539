// Stand-in for Minecraft 1.21.1's Fluids (intermediary class_3612): still and flowing water and lava, and none.
package net.minecraft;

public final class class_3612 {
    private class_3612() {}

    public static final class_3611 field_15906 = new class_3611(null);
    public static final class_3611 field_15910 = new class_3611(class_3486.field_15517);
    public static final class_3611 field_15909 = new class_3611(class_3486.field_15517);
    public static final class_3611 field_15908 = new class_3611(class_3486.field_15518);
    public static final class_3611 field_15907 = new class_3611(class_3486.field_15518);
}
