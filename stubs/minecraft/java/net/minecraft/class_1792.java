// Stand-in for Minecraft 1.21.1's Item (intermediary class_1792): only what the Bonice mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    final int maxCount;
    final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        if (settings.food != null) components.put(class_9334.field_50075, settings.food);
    }

    @Override public class_1792 method_8389() { return this; }

    /** Called when the user finishes using the stack: food is eaten. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_4174 food = stack.method_57353().get(class_9334.field_50075);
        return food != null ? user.method_18866(world, stack, food) : stack;
    }

    /** How many ticks a use lasts before method_7861; 0 when the item is not used over time. */
    public int method_7881(class_1799 stack, class_1309 user) {
        class_4174 food = stack.method_57353().get(class_9334.field_50075);
        if (food != null) return (int) (food.eatSeconds() * 20);
        return this == class_1802.field_8255 ? 72000 : 0;
    }

    /** Used on a block; most items do nothing there. */
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public boolean method_7886(class_1799 stack) { return false; }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        int maxCount = 64;
        class_4174 food;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        public class_1793 method_19265(class_4174 food) { this.food = food; return this; }
    }
}
