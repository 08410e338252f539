// Stand-in for Fabric Loader's JUnit support: each JUnit session runs with the Knot class loader
// as context class loader, so the test classes, the mod and the game load with the mixins applied.
// The loader starts once, as the client (main and client entrypoints both run).
package net.fabricmc.loader.impl.junit;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class KnotLauncherSessionListener implements LauncherSessionListener {
    private ClassLoader previous;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(Knot.boot(EnvType.CLIENT));
    }

    @Override
    public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
    }
}
