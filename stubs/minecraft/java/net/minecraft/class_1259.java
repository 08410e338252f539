// Stand-in for Minecraft 1.21.1's BossBar (intermediary class_1259): only what the Bonice mod calls.
package net.minecraft;

public abstract class class_1259 {
    private final class_2561 name;
    private final class_1260 color;
    private final class_1261 style;
    private float percent = 1f;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) { this.name = name; this.color = color; this.style = style; }

    public void method_5408(float percent) { this.percent = percent; }

    public enum class_1260 {
        field_5784
    }

    public enum class_1261 {
        field_5791
    }
}
