// Stand-in for LambDynLights' DynamicLightHandlers: handlers per entity type; the brightest answer wins.
package dev.lambdaurora.lambdynlights.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;

public final class DynamicLightHandlers {
    private static final Map<class_1299<?>, List<DynamicLightHandler<?>>> HANDLERS = new HashMap<>();

    private DynamicLightHandlers() {
    }

    public static <T extends class_1297> void registerDynamicLightHandler(class_1299<T> type, DynamicLightHandler<T> handler) {
        HANDLERS.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }

    public static boolean hasHandler(class_1299<?> type) {
        return HANDLERS.containsKey(type);
    }

    /** The luminance of an entity: the highest answer of its type's handlers, 0 when it has none. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> int getLuminance(T entity) {
        int luminance = 0;
        for (DynamicLightHandler<?> handler : HANDLERS.getOrDefault(entity.method_5864(), List.of())) {
            luminance = Math.max(luminance, ((DynamicLightHandler<T>) handler).getLuminance(entity));
        }
        return luminance;
    }
}
