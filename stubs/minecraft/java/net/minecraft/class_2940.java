// Stand-in for Minecraft 1.21.1's TrackedData (intermediary class_2940): a key into an entity's data tracker.
package net.minecraft;

public final class class_2940<T> {
    final class_2941<T> handler;

    class_2940(class_2941<T> handler) { this.handler = handler; }
}
