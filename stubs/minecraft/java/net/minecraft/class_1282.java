// Stand-in for Minecraft 1.21.1's DamageSource (intermediary class_1282): only what the Bonice mod calls.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 attacker) { this.name = name; this.attacker = attacker; }

    public String getName() { return name; }
    public class_1297 method_5529() { return attacker; }

    @Override public String toString() { return name + (attacker != null ? " by " + attacker : ""); }
}
