// Stand-in for Fabric Loader's Knot launcher: reads every fabric.mod.json on the classpath, starts
// Mixin with their configs, loads the game and the mods through a class loader that applies the
// mixins, and calls the mods' entrypoints. Start: Knot <server|client> <main class> [args...].
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Knot implements FabricLoader {
    private static volatile Knot instance;

    private final EnvType side;
    private final List<JsonObject> mods = new ArrayList<>();
    final KnotClassLoader classLoader = new KnotClassLoader(Knot.class.getClassLoader());

    private Knot(EnvType side) {
        this.side = side;
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = boot(EnvType.valueOf(args[0].toUpperCase(Locale.ROOT)));
        Method main = Class.forName(args[1], true, loader).getMethod("main", String[].class);
        try {
            main.invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The first call starts the loader, leaving that thread's context class loader set to the
     *  transforming class loader the entrypoints ran with; later calls return the same loader. */
    public static synchronized ClassLoader boot(EnvType side) {
        if (instance == null) {
            instance = new Knot(side);
            instance.start();
        } else if (instance.side != side) {
            throw new IllegalStateException("Loader already started as " + instance.side);
        }
        return instance.classLoader;
    }

    public static Knot instance() {
        if (instance == null) throw new IllegalStateException("Loader not started");
        return instance;
    }

    private void start() {
        try {
            // Only fabric.mod.json files on the classpath are read in this stub, while Fabric
            // Loader also finds mods in the game's mods folder and checks their dependencies.
            for (URL url : Collections.list(Knot.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(
                side == EnvType.CLIENT ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        for (JsonObject mod : mods) {
            if (!mod.has("mixins")) continue;
            // Each entry must be a plain string here, whereas Fabric Loader also accepts an object
            // with a config and an environment, which would make getAsString throw.
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        }
        try { // Mixin applies nothing before the DEFAULT phase, and only lets itself be moved there from inside.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start Mixin", e);
        }

        Thread.currentThread().setContextClassLoader(classLoader);
        for (ModInitializer mod : getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        if (side == EnvType.CLIENT) {
            for (ClientModInitializer mod : getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        // Only classpath mods answer true in this stub, unlike Fabric Loader, which also reports
        // built-in ids such as minecraft and java.
        return mods.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared == null || !declared.has(key)) continue;
            for (JsonElement name : declared.getAsJsonArray(key)) {
                try {
                    // Entries must name classes with a no-argument constructor here; Fabric Loader
                    // also accepts Class::member values and entries that name a language adapter.
                    Class<?> c = Class.forName(name.getAsString(), true, classLoader);
                    entrypoints.add(type.cast(c.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name.getAsString(), e);
                }
            }
        }
        return entrypoints;
    }

    @Override
    public EnvType getEnvironmentType() {
        return side;
    }
}
