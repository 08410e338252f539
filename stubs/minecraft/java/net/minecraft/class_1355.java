// Stand-in for Minecraft 1.21.1's GoalSelector (intermediary class_1355): goals by priority; each tick running goals
// that may no longer continue stop, idle goals that can start take their controls from lower-priority goals, and the
// running goals tick.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> goals = new LinkedHashSet<>();
    private final Map<class_1352.class_4134, class_4135> controls = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) { goals.add(new class_4135(priority, goal)); }

    public void method_6280(class_1352 goal) {
        goals.removeIf(g -> {
            if (g.goal != goal) return false;
            g.method_6270();
            return true;
        });
    }

    public Set<class_4135> method_35115() { return goals; }

    /**
     * Selects and ticks on every call; Minecraft's mobs run full goal selection only every other
     * tick.
     */
    void tick() {
        for (class_4135 g : goals)
            if (g.method_19056() && !g.method_6266()) g.method_6270();
        controls.values().removeIf(g -> !g.method_19056());
        for (class_4135 g : goals.stream().sorted((a, b) -> a.priority - b.priority).toList()) {
            if (g.method_19056() || !canTake(g) || !g.method_6264()) continue;
            for (class_1352.class_4134 c : g.method_6271()) {
                class_4135 holder = controls.put(c, g);
                if (holder != null) holder.method_6270();
            }
            g.method_6269();
        }
        for (class_4135 g : goals) if (g.method_19056()) g.method_6268();
    }

    private boolean canTake(class_4135 g) {
        for (class_1352.class_4134 c : g.method_6271()) {
            class_4135 holder = controls.get(c);
            if (holder != null && holder.method_19056() && (holder.priority <= g.priority || !holder.method_6267())) return false;
        }
        return true;
    }
}
