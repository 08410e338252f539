// Stand-in for Minecraft 1.21.1's PlayerAdvancementTracker (intermediary class_2985): a player's progress per
// advancement.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_8779, class_167> progress = new HashMap<>();

    class_2985(class_3222 player) {}

    public class_167 method_12882(class_8779 entry) { return progress.computeIfAbsent(entry, e -> new class_167(e.requirements())); }
    /**
     * Completing an advancement here gives no rewards or announcement, unlike the real tracker.
     */
    public boolean method_12878(class_8779 entry, String criterion) { return method_12882(entry).obtain(criterion); }
}
