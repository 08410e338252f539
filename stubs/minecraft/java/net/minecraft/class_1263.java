// Stand-in for Minecraft 1.21.1's Inventory (intermediary class_1263): only what the Bonice mod calls.
package net.minecraft;

public interface class_1263 {
    int method_5439();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    boolean method_5443(class_1657 player);

    /**
     * Abstract in Minecraft's Inventory; this stub gives this and the next method default bodies.
     */
    default void method_5431() {}

    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 taken = stack.method_7972();
        taken.method_7939(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        if (stack.method_7960()) method_5447(slot, class_1799.field_8037);
        method_5431();
        return taken;
    }
}
