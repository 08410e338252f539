// Stand-in for Minecraft 1.21.1's FluidState (intermediary class_3610): only what the Bonice mod calls.
package net.minecraft;

public record class_3610(class_3611 fluid, boolean still) {
    public static final class_3610 EMPTY = new class_3610(class_3612.field_15906, false);

    public class_3611 method_15772() { return fluid; }
    public boolean method_15771() { return still; }
    public boolean method_15769() { return fluid == class_3612.field_15906; }
    public boolean method_15767(class_6862<class_3611> tag) { return fluid.tag == tag && tag != null; }
}
