// Stand-in for Fabric API's EntityRendererRegistry: keeps the renderer factory of each entity type for the client.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();

    private EntityRendererRegistry() {
    }

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        FACTORIES.put(entityType, factory);
    }

    /** What the client does when it builds its renderers: one renderer per registered type, made with the context. */
    @SuppressWarnings("unchecked")
    public static <E extends class_1297> class_897<E> createRenderer(class_1299<E> entityType, class_5617.class_5618 context) {
        class_5617<E> factory = (class_5617<E>) FACTORIES.get(entityType);
        if (factory == null) throw new IllegalStateException("No renderer registered for " + entityType);
        return factory.create(context);
    }
}
