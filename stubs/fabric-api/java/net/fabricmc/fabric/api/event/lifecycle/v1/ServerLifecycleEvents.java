// Stand-in for Fabric API's ServerLifecycleEvents: only what the Bonice mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    private ServerLifecycleEvents() {}

    public static final Event<ServerStopping> SERVER_STOPPING = Event.create(ls -> server -> ls.forEach(l -> l.onServerStopping(server)));

    @FunctionalInterface
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }
}
