// Stand-in for Minecraft 1.21.1's MinecraftServer: one world, its players and advancements, ticked with
// END_SERVER_TICK after each tick, on the thread that made it; tasks handed to it from other threads run first.
// Shutting down fires SERVER_STOPPING.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324(overworld);
    private final class_2989 advancementLoader = new class_2989();
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public class_2989 method_3851() { return advancementLoader; }

    public boolean method_18854() { return Thread.currentThread() == thread; }
    /**
     * Always queued for the next tick; Minecraft runs it at once on its own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.method_18765(shouldKeepTicking);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void method_3782() { ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this); }
}
