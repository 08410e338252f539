// Stand-in for Minecraft 1.21.1's Style (intermediary class_2583): only what the Bonice mod calls.
package net.minecraft;

public record class_2583(class_124 color, boolean bold, boolean obfuscated) {
    public static final class_2583 field_24360 = new class_2583(null, false, false);

    public class_2583 method_36141(boolean obfuscated) { return new class_2583(color, bold, obfuscated); }
    public class_2583 method_10982(boolean bold) { return new class_2583(color, bold, obfuscated); }
    public class_2583 method_10977(class_124 color) { return new class_2583(color, bold, obfuscated); }
}
