// Stand-in for Minecraft 1.21.1's EntityAttributeInstance (intermediary class_1324): a base value, no modifiers.
package net.minecraft;

public class class_1324 {
    private double base;

    public class_1324(double base) { this.base = base; }

    public void method_6192(double base) { this.base = base; }
    public double method_6194() { return base; }
}
