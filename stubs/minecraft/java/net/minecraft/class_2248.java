// Stand-in for Minecraft 1.21.1's Block (intermediary class_2248): whether it is solid, and the fluid it holds.
package net.minecraft;

public class class_2248 {
    final String name;
    final boolean solid;
    final class_3611 still, flowing;
    private final class_2680 defaultState;

    class_2248(String name, boolean solid, class_3611 still, class_3611 flowing) {
        this.name = name; this.solid = solid; this.still = still; this.flowing = flowing;
        this.defaultState = new class_2680(this, 0);
    }

    public class_2680 method_9564() { return defaultState; }

    @Override public String toString() { return name; }
}
