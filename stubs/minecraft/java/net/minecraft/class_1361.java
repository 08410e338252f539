// Stand-in for Minecraft 1.21.1's LookAtEntityGoal (intermediary class_1361): looks at the nearest entity of a class
// in range.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1309 lookAt;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob; this.targetType = targetType; this.range = range;
        method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Starts whenever one is in range; Minecraft's starts only on a random roll and times out.
        lookAt = mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob)
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return lookAt != null;
    }

    @Override public void method_6268() { mob.method_5988().method_6226(lookAt, 10f, 10f); }
}
