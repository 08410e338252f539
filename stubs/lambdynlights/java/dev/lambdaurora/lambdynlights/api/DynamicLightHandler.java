// Stand-in for LambDynLights' DynamicLightHandler: the luminance a light source gives off.
package dev.lambdaurora.lambdynlights.api;

import net.minecraft.class_1309;

@FunctionalInterface
public interface DynamicLightHandler<T> {
    int getLuminance(T lightSource);

    /** A handler for living entities: the given handler's answer, kept within light levels 0..15. */
    static <T extends class_1309> DynamicLightHandler<T> makeLivingEntityHandler(DynamicLightHandler<T> handler) {
        return entity -> Math.max(0, Math.min(15, handler.getLuminance(entity)));
    }
}
