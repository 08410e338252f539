// Stand-in for Minecraft 1.21.1's NetworkThreadUtils (intermediary class_2600): a packet handled off the server
// thread is queued for the server thread, and its handling on this thread stops.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_2600 {
    private class_2600() {}

    public static <T> void method_11073(class_2596<T> packet, T listener, class_3218 world) {
        MinecraftServer server = world.method_8503();
        if (server.method_18854()) return;
        // Runs the packet unconditionally, while the real method first checks that the listener
        // still accepts it.
        server.execute(() -> packet.method_11054(listener));
        throw class_2987.field_13400;
    }
}
