// Stand-in for Fabric Loader's FabricLoader: what the mod and its libraries ask the loader.
package net.fabricmc.loader.api;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.Knot;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Knot.instance();
    }

    boolean isModLoaded(String id);

    <T> List<T> getEntrypoints(String key, Class<T> type);

    EnvType getEnvironmentType();
}
