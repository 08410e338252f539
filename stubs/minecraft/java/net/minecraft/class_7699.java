// Stand-in for Minecraft 1.21.1's FeatureSet (intermediary class_7699): only what the Bonice mod calls.
package net.minecraft;

public final class class_7699 {
    private static final class_7699 EMPTY = new class_7699();

    public static class_7699 method_45397() { return EMPTY; }
}
