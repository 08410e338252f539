// Stand-in for Minecraft 1.21.1's ActiveTargetGoal (intermediary class_1400): targets the nearest living entity of a
// class within 16 blocks that passes its predicate.
package net.minecraft;

import java.util.Comparator;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    private final Class<T> targetClass;
    private final Predicate<class_1309> predicate;
    private class_1309 found;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) { this(mob, targetClass, checkVisibility, null); }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, Predicate<class_1309> predicate) {
        super(mob);
        this.targetClass = targetClass;
        this.predicate = predicate;
    }

    @Override
    public boolean method_6264() {
        // Searches a fixed 16 blocks every tick and ignores visibility; Minecraft uses follow
        // range, checking about one tick in ten.
        found = field_6660.method_37908().method_8390(targetClass, field_6660.method_5829().method_1014(16),
                e -> e != field_6660 && field_6660.method_18395(e) && (predicate == null || predicate.test(e)))
                .stream().min(Comparator.comparingDouble(field_6660::method_5858)).orElse(null);
        return found != null;
    }

    @Override public void method_6269() { field_6660.method_5980(found); }
}
