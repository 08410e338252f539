// Stand-in for Minecraft 1.21.1's FluidTags (intermediary class_3486): only what the Bonice mod calls.
package net.minecraft;

public final class class_3486 {
    private class_3486() {}

    public static final class_6862<class_3611> field_15517 = new class_6862<>(class_2960.method_60654("water"));
    public static final class_6862<class_3611> field_15518 = new class_6862<>(class_2960.method_60654("lava"));
}
