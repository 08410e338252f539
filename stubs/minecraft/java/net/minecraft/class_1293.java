// Stand-in for Minecraft 1.21.1's StatusEffectInstance (intermediary class_1293): only what the Bonice mod calls.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }

    /** One tick on its entity; false once it has run out or its effect ended it. */
    boolean update(class_1309 entity) {
        if (duration <= 0) return false;
        class_1291 effect = type.comp_349();
        if (effect.method_5552(duration, amplifier) && !effect.method_5572(entity, amplifier)) return false;
        return --duration > 0;
    }

    @Override public String toString() { return type + " x" + (amplifier + 1) + " (" + duration + ")"; }
}
