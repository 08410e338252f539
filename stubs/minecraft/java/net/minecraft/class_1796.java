// Stand-in for Minecraft 1.21.1's ItemCooldownManager (intermediary class_1796): only what the Bonice mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ticksLeft = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) { ticksLeft.put(item, ticks); }
    public boolean method_7904(class_1792 item) { return ticksLeft.containsKey(item); }

    void method_7903() { ticksLeft.replaceAll((item, t) -> t - 1); ticksLeft.values().removeIf(t -> t <= 0); }
}
