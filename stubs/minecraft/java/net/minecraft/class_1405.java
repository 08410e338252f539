// Stand-in for Minecraft 1.21.1's TrackTargetGoal (intermediary class_1405): keeps the target while it lives; stopping
// drops it.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;

    protected class_1405(class_1308 mob) {
        this.field_6660 = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6266() {
        class_1309 t = field_6660.method_5968();
        return t != null && field_6660.method_18395(t) && field_6660.method_5858(t) < 32 * 32;
    }

    @Override public void method_6270() { field_6660.method_5980(null); }
}
